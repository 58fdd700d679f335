/*
 * Checks that the DM device model types compare by value and that agent events print ids in
 * IdUtil's text form rather than as raw bytes. Each equality check builds an equal pair and then
 * changes a single field to show that equality breaks. The toString checks cover the install event
 * with its nested snapshot, the uninstall event and a snapshot without an id.
 */
package com.avast.dm.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.avast.business.api.device.DeviceOs;
import com.avast.business.api.device.DevicePlatform;
import com.avast.business.id.IdUtil;
import com.avast.dm.model.AgentSnapshot;
import com.avast.dm.model.ConfiguredServiceInstallation;
import com.avast.dm.model.DmDeviceDetail;
import com.avast.dm.model.EndpointService;
import com.avast.dm.model.IPAddress;
import com.avast.dm.model.ServiceBridgeStatus;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.ByteString;

import java.util.List;

import org.junit.jupiter.api.Test;

class AgentLifecycleTest {

    /**
     * These bytes are not readable text, so a toString that printed the ByteString itself would
     * fail the substring checks, which expect IdUtil's form.
     */
    private static final ByteString DEVICE_ID = ByteString.copyFrom(new byte[] {0x0a, 0x1b, 0x2c});

    /**
     * A fresh builder on each call, with the fields the comparisons rely on; a caller overrides
     * one field before build to get an unequal snapshot.
     */
    private static AgentSnapshot.Builder snapshot() {
        return AgentSnapshot.newBuilder().withId(DEVICE_ID).withName("pc-1").withPlatform(DevicePlatform.WIN)
                .withOs(DeviceOs.WINDOWS).withLastSeen(100L).withSerialNumber("SN1");
    }

    @Test
    void comparesDeviceState() {
        assertEquals(snapshot().build(), snapshot().build());
        // Equal snapshots must also hash alike, or they would not be found as keys in hash-based
        // collections.
        assertEquals(snapshot().build().hashCode(), snapshot().build().hashCode());
        assertNotEquals(snapshot().build(), snapshot().withSerialNumber("SN2").build());

        List<IPAddress> addresses = ImmutableList.of(IPAddress.builder().withIpv4("10.0.0.1").build());
        DmDeviceDetail detail = DmDeviceDetail.newBuilder().withOs("Windows 11").withReinstallCount(1).withIPAddresses(addresses).build();
        assertEquals(detail, DmDeviceDetail.newBuilder().withOs("Windows 11").withReinstallCount(1).withIPAddresses(addresses).build());
        assertNotEquals(detail, DmDeviceDetail.newBuilder().withOs("Windows 11").withReinstallCount(2).withIPAddresses(addresses).build());

        ConfiguredServiceInstallation installation = new ConfiguredServiceInstallation(EndpointService.AV, ServiceBridgeStatus.INSTALLED, true);
        assertEquals(installation, new ConfiguredServiceInstallation(EndpointService.AV, ServiceBridgeStatus.INSTALLED, true));
        assertNotEquals(installation, new ConfiguredServiceInstallation(EndpointService.AV, ServiceBridgeStatus.INSTALLED, false));
    }

    @Test
    void describesEventsWithIdsInTextForm() {
        String id = IdUtil.idAsString(DEVICE_ID);
        AgentInstalledEvent installed = AgentInstalledEvent.newBuilder().withInstallationToken("token").withAgentSnapshot(snapshot().build()).build();
        assertTrue(installed.toString().contains("installationToken=token"));
        assertTrue(installed.toString().contains("AgentSnapshot{id=" + id + ", name=pc-1"));
        // AgentUninstalled has an exact bracketed format, so the whole string is compared rather
        // than a fragment.
        assertEquals("AgentUninstalled [deviceId=" + id + "]", new AgentUninstalled(DEVICE_ID).toString());
        // A snapshot built without an id still prints, showing id=null.
        assertTrue(AgentSnapshot.newBuilder().withName("no-id").build().toString().startsWith("AgentSnapshot{id=null, name=no-id"));
    }
}
