// Stand-in for the Business Console's DeviceSettingOnDeviceChangedEvent, which is not published: a device was given
// another setting.
package com.avast.bc.device.event;

import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.id.IdUtil;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.protobuf.ByteString;

public class DeviceSettingOnDeviceChangedEvent {

    private final ByteString companyId;
    private final ByteString deviceId;
    private final ByteString previousSettingId;
    private final DeviceSettingValue previousValue;
    private final ByteString settingId;
    private final DeviceSettingValue value;

    public DeviceSettingOnDeviceChangedEvent(ByteString companyId, ByteString deviceId, ByteString previousSettingId,
            DeviceSettingValue previousValue, ByteString settingId, DeviceSettingValue value) {
        this.companyId = companyId;
        this.deviceId = deviceId;
        this.previousSettingId = previousSettingId;
        this.previousValue = previousValue;
        this.settingId = settingId;
        this.value = value;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("companyId", IdUtil.idAsString(companyId))
                .add("deviceId", IdUtil.idAsString(deviceId))
                .add("previousSettingId", IdUtil.idAsString(previousSettingId))
                .add("previousValue", previousValue)
                .add("settingId", IdUtil.idAsString(settingId))
                .add("value", value)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(companyId, deviceId, previousSettingId, previousValue, settingId, value);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceSettingOnDeviceChangedEvent other = (DeviceSettingOnDeviceChangedEvent) obj;
        return Objects.equal(this.companyId, other.companyId) && Objects.equal(this.deviceId, other.deviceId)
                && Objects.equal(this.previousSettingId, other.previousSettingId) && Objects.equal(this.previousValue, other.previousValue)
                && Objects.equal(this.settingId, other.settingId) && Objects.equal(this.value, other.value);
    }
}
