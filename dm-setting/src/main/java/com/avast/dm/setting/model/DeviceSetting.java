/*
 * Immutable value type for a device's uninstall protection: a flag for whether uninstalling needs
 * a password, and that password. Equality, hash code and string form are all based on both fields.
 */
package com.avast.dm.setting.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public final class DeviceSetting {

    /**
     * Shared default with no password required and none set.
     */
    public static DeviceSetting DEFAULT= new DeviceSetting(false, null);

    private final boolean uninstallRequiresPassword;
    private final String uninstallPassword;

    /**
     * The password may be null, as in DEFAULT, and nothing checks it against the flag.
     */
    public DeviceSetting(boolean uninstallRequiresPassword, String uninstallPassword) {
        this.uninstallPassword = uninstallPassword;
        this.uninstallRequiresPassword = uninstallRequiresPassword;
    }

    public boolean isUninstallRequiresPassword() {
        return uninstallRequiresPassword;
    }

    public String getUninstallPassword() {
        return uninstallPassword;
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
        // The class comparison is exact, and because the class is final it matches an instanceof
        // check.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DeviceSetting other = (DeviceSetting) obj;
        // Objects.equal treats two null passwords as equal, and it compares the boxed booleans by
        // value.
        return Objects.equal(this.uninstallRequiresPassword, other.uninstallRequiresPassword) && Objects
                .equal(this.uninstallPassword, other.uninstallPassword);
    }

}
