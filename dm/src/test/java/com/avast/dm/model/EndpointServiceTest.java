/*
 * Checks EndpointService's lookup by numeric id and each service's set of platforms. It also
 * checks the IllegalArgumentException and its message for an id that has no service.
 */
package com.avast.dm.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.avast.business.api.device.DevicePlatform;

import org.junit.jupiter.api.Test;

class EndpointServiceTest {

    @Test
    void looksUpServicesAndTheirPlatforms() {
        assertEquals(EndpointService.VPN, EndpointService.fromId(13));
        assertTrue(EndpointService.isServiceIdSupported(14));
        assertFalse(EndpointService.isServiceIdSupported(2));
        assertTrue(EndpointService.AV.isPlatformSupported(DevicePlatform.MAC));
        assertFalse(EndpointService.PATCH.isPlatformSupported(DevicePlatform.MAC));
        // DEVICE_MANAGEMENT is expected to run on every DevicePlatform, so a new platform constant
        // must be added to its set as well.
        assertEquals(DevicePlatform.values().length, EndpointService.DEVICE_MANAGEMENT.getPlatforms().size());
    }

    @Test
    void rejectsAnUnknownServiceId() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> EndpointService.fromId(2));
        assertEquals("Unsupported service id [2]", e.getMessage());
    }
}
