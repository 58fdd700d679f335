/*
 * Reports a service's bridge status on a device, together with the company id, the service and an
 * enabled flag. All fields are final and set only by the constructor, and there is no builder.
 */
package com.avast.dm.event;

import com.avast.dm.model.EndpointService;
import com.avast.dm.model.ServiceBridgeStatus;
import com.google.common.base.MoreObjects;
import com.google.protobuf.ByteString;

public class ServiceStatusChangedEvent extends DmEvent {
    private final ByteString deviceId;
    private final ByteString companyId;
    private final EndpointService service;
    private final ServiceBridgeStatus status;
    /**
     * This is a boxed Boolean, so enabled may be null, unlike the primitive flag in
     * ConfiguredServiceInstallation.
     */
    private final Boolean enabled;

    /**
     * companyId comes before deviceId here, the reverse of the field order. Both are ByteString,
     * so swapping them compiles without complaint.
     */
    public ServiceStatusChangedEvent(ByteString companyId, ByteString deviceId, EndpointService service, ServiceBridgeStatus status, Boolean enabled) {
        this.deviceId = deviceId;
        this.companyId = companyId;
        this.service = service;
        this.status = status;
        this.enabled = enabled;
    }

    public ByteString getDeviceId() {
        return deviceId;
    }

    public EndpointService getService() {
        return service;
    }

    public ServiceBridgeStatus getStatus() {
        return status;
    }

    public ByteString getCompanyId() {
        return companyId;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("deviceId", deviceId)
                .add("companyId", companyId)
                .add("service", service)
                .add("status", status)
                .add("enabled", enabled)
                .toString();
    }
}
