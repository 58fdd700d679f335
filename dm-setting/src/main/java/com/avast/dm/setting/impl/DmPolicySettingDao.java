/*
 * Storage of DM policy setting records keyed by a ByteString id, with a lookup of all records that
 * belong to one company.
 */
package com.avast.dm.setting.impl;

import com.google.protobuf.ByteString;

import java.util.List;

public interface DmPolicySettingDao {

    DmPolicySettingsRecord create(DmPolicySettingsRecord record);

    DmPolicySettingsRecord get(ByteString id);

    DmPolicySettingsRecord getCheckExists(ByteString id);

    void update(DmPolicySettingsRecord record);

    void delete(ByteString id);

    List<DmPolicySettingsRecord> getByCompanyId(ByteString companyId);
}
