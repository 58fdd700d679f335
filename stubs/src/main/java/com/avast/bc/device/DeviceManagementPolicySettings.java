// Stand-in for the Business Console's DeviceManagementPolicySettings, which is not published: the console's view of
// the DM policy settings service.
package com.avast.bc.device;

public interface DeviceManagementPolicySettings {
}
