// Stand-in for the Business Console's DeviceSettingValue, which is not published: the DM settings of a device, read
// from and written as JSON; a null field is not set.
package com.avast.bc.device.model.settings;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class DeviceSettingValue {

    private Boolean uninstallRequiresPassword;
    private String uninstallPassword;

    public Boolean getUninstallRequiresPassword() {
        return uninstallRequiresPassword;
    }

    public void setUninstallRequiresPassword(Boolean uninstallRequiresPassword) {
        this.uninstallRequiresPassword = uninstallRequiresPassword;
    }

    public String getUninstallPassword() {
        return uninstallPassword;
    }

    public void setUninstallPassword(String uninstallPassword) {
        this.uninstallPassword = uninstallPassword;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("uninstallRequiresPassword", uninstallRequiresPassword)
                .add("uninstallPassword", uninstallPassword)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uninstallRequiresPassword, uninstallPassword);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceSettingValue other = (DeviceSettingValue) obj;
        return Objects.equal(this.uninstallRequiresPassword, other.uninstallRequiresPassword)
                && Objects.equal(this.uninstallPassword, other.uninstallPassword);
    }
}
