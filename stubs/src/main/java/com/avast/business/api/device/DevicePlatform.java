// Stand-in for the Avast Business platform's DevicePlatform, which is not published.
package com.avast.business.api.device;

public enum DevicePlatform {
    WIN,
    WIN_SERVER,
    MAC
}
