/*
 * Loads the packaged default device settings JSON once at startup and hands the same parsed object
 * to every caller.
 */
package com.avast.dm.setting.impl;

import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.platform.settings.persistence.SettingsJsonMapping;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.PostConstruct;
import javax.inject.Named;

@Named
public class DmSettingDefaults {

    private DeviceSettingValue defaults;

    /**
     * Runs after construction, so getDefaults returns null until it has run; an IOException from
     * reading or parsing is thrown out of this method.
     */
    @PostConstruct
    public void initialize() throws IOException {
        InputStream stream = DmSettingDefaults.class.getResourceAsStream("/com/avast/bc/device/settings/dm-defaults-avastbusiness.json");
        defaults= SettingsJsonMapping.getMapper().readValue(stream, DeviceSettingValue.class);
    }

    public DeviceSettingValue getDefaults() {
        return defaults;
    }
}
