// Stand-in for the Avast Business platform's DeviceOs, which is not published.
package com.avast.business.api.device;

public enum DeviceOs {
    WINDOWS,
    WINDOWS_SERVER,
    MAC_OS
}
