// Stand-in for the Business Console's DeviceSettingValueChangedEvent, which is not published: a setting's value changed.
package com.avast.bc.device.event;

import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.id.IdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.protobuf.ByteString;

public class DeviceSettingValueChangedEvent {

    private final ByteString companyId;
    private final ByteString settingId;
    private final DeviceSettingValue originalValue;
    private final DeviceSettingValue newValue;

    public DeviceSettingValueChangedEvent(ByteString companyId, ByteString settingId, DeviceSettingValue originalValue,
            DeviceSettingValue newValue) {
        this.companyId = companyId;
        this.settingId = settingId;
        this.originalValue = originalValue;
        this.newValue = newValue;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("companyId", IdUtil.idAsString(companyId))
                .add("settingId", IdUtil.idAsString(settingId))
                .add("originalValue", originalValue)
                .add("newValue", newValue)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(companyId, settingId, originalValue, newValue);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceSettingValueChangedEvent other = (DeviceSettingValueChangedEvent) obj;
        return Objects.equal(this.companyId, other.companyId) && Objects.equal(this.settingId, other.settingId)
                && Objects.equal(this.originalValue, other.originalValue) && Objects.equal(this.newValue, other.newValue);
    }
}
