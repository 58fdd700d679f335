/*
 * Event holding only the device id of an uninstalled agent.
 */
package com.avast.dm.event;

import com.avast.business.id.IdUtil;
import com.google.protobuf.ByteString;

public class AgentUninstalled extends DmEvent {
    private final ByteString deviceId;

    public AgentUninstalled(ByteString deviceId) {
        this.deviceId = deviceId;
    }

    public ByteString getDeviceId() {
        return deviceId;
    }

    /**
     * Renders the id through IdUtil.idAsString instead of ByteString's own toString.
     */
    @Override
    public String toString() {
        return "AgentUninstalled [deviceId=" + IdUtil.idAsString(deviceId) + "]";
    }
}
