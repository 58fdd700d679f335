/*
 * Immutable value pairing an endpoint service with its bridge status and a primitive enabled flag.
 * Equality and hashing use all three fields. Two instances for the same service but with a
 * different status or flag are therefore distinct, which matters in sets and as map keys.
 */
package com.avast.dm.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class ConfiguredServiceInstallation {
    private final EndpointService service;
    private final ServiceBridgeStatus status;
    /**
     * Because the field is primitive it is always true or false. A null Boolean passed to the
     * constructor throws when it is unboxed.
     */
    private final boolean enabled;

    public ConfiguredServiceInstallation(EndpointService service, ServiceBridgeStatus status, boolean enabled) {
        this.service = service;
        this.status = status;
        this.enabled = enabled;
    }

    public EndpointService getService() {
        return service;
    }

    public ServiceBridgeStatus getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("service", service)
                .add("status", status)
                .add("enabled", enabled)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(service, status, enabled);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final ConfiguredServiceInstallation other = (ConfiguredServiceInstallation) obj;
        // Objects.equal autoboxes the two booleans and compares them by value.
        return Objects.equal(this.service, other.service) && Objects.equal(this.status, other.status)
                && Objects.equal(this.enabled, other.enabled);
    }
}
