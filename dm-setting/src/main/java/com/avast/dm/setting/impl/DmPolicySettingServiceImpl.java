/*
 * Manages device management policy settings: it creates them from packaged defaults, duplicates
 * them, assigns them to agents and recomputes their effective value when overrides change. Each
 * record keeps two values: overrides, the user's changes, and value, the defaults merged with
 * those overrides. Updates rebuild value from the current defaults, not from the stored value.
 * Assignments and override updates are persisted first and then published on the event bus,
 * carrying both the old and the new values.
 */
package com.avast.dm.setting.impl;

import com.avast.bc.agent.AgentService;
import com.avast.bc.agent.model.Agent;
import com.avast.bc.device.DeviceManagementPolicySettings;
import com.avast.bc.device.event.DeviceSettingOnDeviceChangedEvent;
import com.avast.bc.device.event.DeviceSettingValueChangedEvent;
import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.eventbus.EventBus;
import com.avast.business.id.IdUtil;
import com.avast.business.persistence.mybatis.dao.ByteStringPersistable;
import com.avast.business.platform.license.file.CompanyOrigin;
import com.avast.business.platform.settings.SettingValueResolver;
import com.avast.dm.setting.DmPolicySettingsService;
import com.google.protobuf.ByteString;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import one.util.streamex.StreamEx;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class DmPolicySettingServiceImpl implements DmPolicySettingsService, DeviceManagementPolicySettings {

    private static final Logger LOGGER = LoggerFactory.getLogger(DmPolicySettingServiceImpl.class);

    private final DmPolicySettingDao policySettingDao;

    private final AgentService agentService;
    private final DmSettingDefaults settingDefaults;
    private final SettingValueResolver settingValueResolver;
    private final EventBus eventBus;

    @Inject
    public DmPolicySettingServiceImpl(DmPolicySettingDao policySettingDao, AgentService agentService, DmSettingDefaults settingDefaults,
            SettingValueResolver settingValueResolver, EventBus eventBus) {
        this.policySettingDao = policySettingDao;
        this.agentService = agentService;
        this.settingDefaults = settingDefaults;
        this.settingValueResolver = settingValueResolver;
        this.eventBus = eventBus;
    }

    @Override
    public DmPolicySettingsRecord createDefaultSetting(ByteString companyId) {
        return createSettingWithDefaults(companyId);
    }

    @Override
    public DmPolicySettingsRecord createSetting(ByteString companyId, String name) {
        return createSettingWithDefaults(companyId);
    }

    /**
     * Overrides start empty, so the effective value is just the defaults at creation time; the
     * record the DAO returns from create is handed back to the caller.
     */
    private DmPolicySettingsRecord createSettingWithDefaults(ByteString companyId) {
        DmPolicySettingsRecord dmPolicySettingsRecord = new DmPolicySettingsRecord();
        dmPolicySettingsRecord.setCompanyId(companyId);
        dmPolicySettingsRecord.setOverrides(new DeviceSettingValue());
        dmPolicySettingsRecord.setValue(settingDefaults.getDefaults());
        return policySettingDao.create(dmPolicySettingsRecord);
    }

    @Override
    public DmPolicySettingsRecord duplicateSetting(ByteString companyId, String name, ByteString originalSettingId) {
        // getCheckExists loads the source before anything is built, so a missing source stops the
        // duplicate without creating a record.
        DmPolicySettingsRecord originalSetting = policySettingDao.getCheckExists(originalSettingId);

        DmPolicySettingsRecord dmPolicySettingsRecord = new DmPolicySettingsRecord();
        // The company comes from the argument, not from the source record.
        dmPolicySettingsRecord.setCompanyId(companyId);
        // The source's override and value objects are passed as they are, not deep-copied.
        dmPolicySettingsRecord.setOverrides(originalSetting.getOverrides());
        dmPolicySettingsRecord.setValue(originalSetting.getValue());
        return policySettingDao.create(dmPolicySettingsRecord);
    }

    @Override
    public void assignSetting(ByteString settingId, ByteString deviceId) {
        // The setting is loaded before the device lookup, so an unknown setting id fails even when
        // the device does not exist.
        DmPolicySettingsRecord settingRecord = policySettingDao.getCheckExists(settingId);
        DeviceSettingValue settingValue = settingRecord.getValue();

        Optional<Agent> maybeAgent = agentService.getByAgentId(deviceId);
        // An unknown device is skipped: nothing is assigned and no event is published.
        if (!maybeAgent.isPresent()){
            return;
        }

        Agent agent = maybeAgent.get();
        ByteString previousSettingId = agent.getSettingId();
        // The previous value is reported only when the old record is found and valid; otherwise
        // the event carries null for it but still carries the previous id.
        DmPolicySettingsRecord previousSettingRecord = previousSettingId != null ? policySettingDao.get(previousSettingId) : null;
        DeviceSettingValue previousValue = previousSettingRecord != null && previousSettingRecord.isValid() ? previousSettingRecord.getValue() : null;
        agentService.assignSetting(maybeAgent.get(), settingId);
        // Published only after the assignment call returns, with the company, device, old setting
        // id and value, and new setting id and value.
        eventBus.publish(new DeviceSettingOnDeviceChangedEvent(agent.getCompanyId(), agent.getId(), previousSettingId, previousValue, settingId, settingValue));
    }

    @Override
    public void assignSetting(ByteString settingId, List<ByteString> devices) {
        // Devices are handled one by one through the single-device method; unknown devices are
        // skipped, and an exception stops the remaining devices.
        devices.forEach(d -> assignSetting(settingId, d));
    }

    /**
     * The change is merged into the stored overrides, and the defaults are then merged with the
     * new overrides to rebuild value; the stored value is kept only as the original for the event.
     */
    public void updateSettingsOverrides(ByteString settingId, DeviceSettingValue overridesChange){
        DmPolicySettingsRecord settingRecord = policySettingDao.getCheckExists(settingId);
        DeviceSettingValue originalValue = settingRecord.getValue();

        // The casts assume the resolver returns a DeviceSettingValue when given two of them.
        DeviceSettingValue newOverrides = (DeviceSettingValue) settingValueResolver.merge(settingRecord.getOverrides(), overridesChange);
        // Built from the current defaults, so a change in the packaged defaults reaches a
        // setting's value at its next override update.
        DeviceSettingValue newValue = (DeviceSettingValue) settingValueResolver.merge(settingDefaults.getDefaults(), newOverrides);

        settingRecord.setOverrides(newOverrides);
        settingRecord.setValue(newValue);
        policySettingDao.update(settingRecord);
        // originalValue was read before the record was changed, so the event holds the value
        // before and after this update.
        eventBus.publish(new DeviceSettingValueChangedEvent(settingRecord.getCompanyId(), settingRecord.getId(), originalValue, newValue));
    }

    public DeviceSettingValue getSettingOverrides(ByteString settingId){
        DmPolicySettingsRecord settingRecord = policySettingDao.getCheckExists(settingId);
        return settingRecord.getOverrides();
    }

    /**
     * Keys are the record ids in string form, and values are each record's effective value.
     */
    public Map<String, DeviceSettingValue> getSettingValueByCompanyId(ByteString companyId){
        List<DmPolicySettingsRecord> dmPolicySettingsRecords = policySettingDao.getByCompanyId(companyId);
        return StreamEx.of(dmPolicySettingsRecords).toMap(ByteStringPersistable::getIdAsString, DmPolicySettingsRecord::getValue);
    }

    @Override
    public void delete(ByteString settingId) {
        // Delegates to the base DAO; agents that point at this setting are not changed here.
        policySettingDao.delete(settingId);
    }

    public DeviceSettingValue getSettingValue(ByteString settingId) {
        // Uses get instead of getCheckExists, so a missing record logs a warning and falls back to
        // the defaults instead of failing.
        DmPolicySettingsRecord dmPolicySettingsRecord = policySettingDao.get(settingId);
        if (dmPolicySettingsRecord == null) {
            LOGGER.warn("Agent setting with id [{}] not found, using defaults.", IdUtil.idAsString(settingId));
            return getDefaultSettingValue(CompanyOrigin.AVAST_BUSINESS.name());
        } else {
            return dmPolicySettingsRecord.getValue();
        }
    }

    public DeviceSettingValue getDefaultSettingValue(String origin) {
        // Returns the single defaults object held by DmSettingDefaults, the same instance on every
        // call.
        return settingDefaults.getDefaults();
    }

}
