/*
 * Contract for a company's DM policy settings: records are created from the defaults or copied
 * from an existing record, assigned to one device or a batch, and deleted by id.
 */
package com.avast.dm.setting;

import com.avast.dm.setting.impl.DmPolicySettingsRecord;
import com.google.protobuf.ByteString;

import java.util.List;

public interface DmPolicySettingsService {

    DmPolicySettingsRecord createDefaultSetting(ByteString companyId);

    DmPolicySettingsRecord createSetting(ByteString companyId, String name);

    DmPolicySettingsRecord duplicateSetting(ByteString companyId, String name, ByteString originalSettingId);

    void assignSetting(ByteString settingId, ByteString deviceId);

    void assignSetting(ByteString settingId, List<ByteString> devices);

    void delete(ByteString settingId);
}
