/*
 * Enumerates the services an endpoint can run, each with a fixed numeric id and the device
 * platforms it supports. The ids have gaps and are not ordinals, so lookups by id scan all
 * constants.
 */
package com.avast.dm.model;

import com.avast.business.api.device.DevicePlatform;
import com.google.common.collect.ImmutableList;

import java.util.Arrays;

public enum EndpointService {
    /**
     * Passes every DevicePlatform constant, so this service supports any platform.
     */
    DEVICE_MANAGEMENT(0, DevicePlatform.values()),
    AV(1, DevicePlatform.WIN, DevicePlatform.WIN_SERVER, DevicePlatform.MAC),
    VPN(13, DevicePlatform.WIN, DevicePlatform.WIN_SERVER),
    PATCH(14, DevicePlatform.WIN, DevicePlatform.WIN_SERVER);

    private final int id;
    private final ImmutableList<DevicePlatform> platforms;

    EndpointService(int id, DevicePlatform... supportedPlatforms) {
        this.id = id;
        this.platforms = ImmutableList.copyOf(supportedPlatforms);
    }

    public int getId() {
        return id;
    }

    public ImmutableList<DevicePlatform> getPlatforms() {
        return platforms;
    }

    public boolean isPlatformSupported(DevicePlatform p) {
        return platforms.contains(p);
    }

    public static boolean isServiceIdSupported(int serviceId) {
        return Arrays.stream(EndpointService.values())
                .anyMatch(s -> s.id == serviceId);
    }

    /**
     * Unknown ids throw IllegalArgumentException; for example, fromId(2) fails with "Unsupported
     * service id [2]". Calling isServiceIdSupported first avoids the exception.
     */
    public static EndpointService fromId(int serviceId) {
        return Arrays.stream(EndpointService.values())
                .filter(s -> s.id == serviceId)
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException(String.format("Unsupported service id [%d]", serviceId)));
    }
}
