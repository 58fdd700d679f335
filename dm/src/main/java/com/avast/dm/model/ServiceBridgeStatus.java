/*
 * Install and uninstall states of a service: either needed or done.
 */
package com.avast.dm.model;

public enum ServiceBridgeStatus {
    INSTALL_NEEDED,
    INSTALLED,
    UNINSTALL_NEEDED,
    UNINSTALLED
}
