/*
 * Persistent policy setting owned by a company, holding the effective device setting value and the
 * overrides it was built from. Id, version and validity come from the ByteString persistable base,
 * and copy builds a new record through the copy constructor.
 */
package com.avast.dm.setting.impl;

import com.avast.bc.common.model.common.BelongsToCompany;
import com.avast.bc.company.model.Company;
import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.persistence.mybatis.dao.ByteStringPersistable;
import com.avast.business.persistence.mybatis.dao.Persistable;
import com.avast.business.persistence.mybatis.dao.annotation.ForeignObjectProperty;
import com.google.protobuf.ByteString;

public class DmPolicySettingsRecord extends ByteStringPersistable implements BelongsToCompany {

    /**
     * Marked as a reference to a Company for the persistence layer's foreign object handling.
     */
    @ForeignObjectProperty(foreignClass = Company.class)
    private ByteString companyId;
    /**
     * Effective setting: the defaults merged with the overrides.
     */
    private DeviceSettingValue value;
    /**
     * Only the user's changes on top of the defaults.
     */
    private DeviceSettingValue overrides;

    public DmPolicySettingsRecord() {
    }

    /**
     * Copy constructor.
     */
    public DmPolicySettingsRecord(DmPolicySettingsRecord other) {
        // The copy is shallow: companyId, value and overrides are the same objects as in the
        // source record.
        super(other.id, other.version, other.valid);
        this.companyId = other.companyId;
        this.value = other.value;
        this.overrides = other.overrides;
    }

    public DeviceSettingValue getValue() {
        return value;
    }

    public void setValue(DeviceSettingValue value) {
        this.value = value;
    }

    public DeviceSettingValue getOverrides() {
        return overrides;
    }

    public void setOverrides(DeviceSettingValue overrides) {
        this.overrides = overrides;
    }

    public ByteString getCompanyId() {
        return companyId;
    }

    public void setCompanyId(ByteString companyId) {
        this.companyId = companyId;
    }

    @Override
    public Persistable copy() {
        // Returns a new record with the same id, version and validity, so the copy can be changed
        // without touching this instance's fields.
        return new DmPolicySettingsRecord(this);
    }
}
