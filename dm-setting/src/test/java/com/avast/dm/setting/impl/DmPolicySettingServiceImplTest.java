/*
 * Exercises DmPolicySettingServiceImpl end to end, with a real DAO over a fresh in-memory H2
 * database. Each test drives the service and then checks three things: the stored records, read
 * back through the DAO; the agents' setting ids, read through AgentService; and the events the
 * service published, which a catch-all Guava subscriber appends to the published list in posting
 * order. Expected values come from the value helper, where a null field means the field is not
 * set.
 */
package com.avast.dm.setting.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.avast.bc.agent.AgentService;
import com.avast.bc.agent.model.Agent;
import com.avast.bc.device.event.DeviceSettingOnDeviceChangedEvent;
import com.avast.bc.device.event.DeviceSettingValueChangedEvent;
import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.eventbus.EventBus;
import com.avast.business.id.IdUtil;
import com.avast.business.persistence.mybatis.MyBatisConfiguration;
import com.avast.business.persistence.mybatis.dao.manager.DaoManager;
import com.avast.business.persistence.mybatis.transaction.TransactionClient;
import com.avast.business.platform.settings.SettingValueResolver;
import com.avast.dm.setting.model.DeviceSetting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.eventbus.Subscribe;
import com.google.protobuf.ByteString;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DmPolicySettingServiceImplTest {

    private static final ByteString COMPANY = ByteString.copyFromUtf8("company-1");
    private static final ByteString OTHER_COMPANY = ByteString.copyFromUtf8("company-2");
    private static final ByteString DEVICE_1 = ByteString.copyFromUtf8("device-1");
    private static final ByteString DEVICE_2 = ByteString.copyFromUtf8("device-2");
    /**
     * The value of a setting with no overrides: the shipped default for the uninstall flag and no
     * password. Unknown ids also read as this value, and a device's previous value is reported as
     * this.
     */
    private static final DeviceSettingValue DEFAULTS = value(DeviceSetting.DEFAULT.isUninstallRequiresPassword(), null);

    /**
     * Guava's EventBus dispatches on the posting thread, so this list is already filled when a
     * service call returns.
     */
    private final List<Object> published = new ArrayList<>();
    /**
     * Two agents of COMPANY with no setting yet; the service writes each assignment back into this
     * instance, and the assignment test reads it from here.
     */
    private final AgentService agentService = new AgentService(new Agent(DEVICE_1, COMPANY, null), new Agent(DEVICE_2, COMPANY, null));
    private DmPolicySettingDaoImpl dao;
    private DmPolicySettingServiceImpl service;

    @BeforeEach
    void joinAsTheConsoleDoes() throws IOException {
        JdbcDataSource dataSource = new JdbcDataSource();
        // The random name gives each test its own empty database. DB_CLOSE_DELAY=-1 keeps the
        // in-memory database alive between connections, NON_KEYWORDS=VALUE lets the schema use
        // VALUE as an identifier, and INIT runs the table script when a connection opens.
        dataSource.setURL("jdbc:h2:mem:" + UUID.randomUUID() + ";DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE;"
                + "INIT=RUNSCRIPT FROM 'classpath:com/avast/bc/datastorage/mybatis/mapper/dm_policy_setting.sql'");
        dao = new DmPolicySettingDaoImpl(new MyBatisConfiguration(dataSource, "com/avast/bc/datastorage/mybatis/mapper/DmPolicySettingMapper.xml"),
                new DaoManager<>(), new TransactionClient());
        DmSettingDefaults defaults = new DmSettingDefaults();
        defaults.initialize();
        com.google.common.eventbus.EventBus guavaBus = new com.google.common.eventbus.EventBus();
        // Subscribing to Object makes this listener receive every event the service posts,
        // whatever its type.
        guavaBus.register(new Object() {
            @Subscribe
            public void record(Object event) {
                published.add(event);
            }
        });
        service = new DmPolicySettingServiceImpl(dao, agentService, defaults, new SettingValueResolver(), new EventBus(guavaBus));
    }

    private static DeviceSettingValue value(Boolean uninstallRequiresPassword, String uninstallPassword) {
        DeviceSettingValue value = new DeviceSettingValue();
        value.setUninstallRequiresPassword(uninstallRequiresPassword);
        value.setUninstallPassword(uninstallPassword);
        return value;
    }

    @Test
    void createsSettingsWithTheShippedDefaults() {
        ByteString defaultId = service.createDefaultSetting(COMPANY).getId();
        ByteString namedId = service.createSetting(COMPANY, "office").getId();

        assertNotEquals(defaultId, namedId);
        // Both ways of creating a setting must store the same starting state: empty overrides and
        // a value equal to the shipped defaults.
        for (ByteString id : ImmutableList.of(defaultId, namedId)) {
            DmPolicySettingsRecord stored = dao.get(id);
            assertEquals(COMPANY, stored.getCompanyId());
            assertTrue(stored.isValid());
            assertEquals(DEFAULTS, stored.getValue());
            assertEquals(new DeviceSettingValue(), stored.getOverrides());
        }
    }

    @Test
    void duplicatesASettingIntoACompany() {
        ByteString originalId = service.createSetting(COMPANY, "office").getId();
        service.updateSettingsOverrides(originalId, value(true, "secret"));

        // The copy is put into OTHER_COMPANY although the original belongs to COMPANY, and it
        // takes over both the overrides and the value.
        ByteString copyId = service.duplicateSetting(OTHER_COMPANY, "copy", originalId).getId();

        DmPolicySettingsRecord copy = dao.get(copyId);
        assertNotEquals(originalId, copyId);
        assertEquals(OTHER_COMPANY, copy.getCompanyId());
        assertEquals(value(true, "secret"), copy.getOverrides());
        assertEquals(value(true, "secret"), copy.getValue());
        assertThrows(NoSuchElementException.class, () -> service.duplicateSetting(COMPANY, "copy", ByteString.copyFromUtf8("unknown")));
    }

    @Test
    void assignsASettingToDevicesAndTellsThePreviousOne() {
        // Setup: DEVICE_1 gets a live setting, and DEVICE_2 gets one that is then deleted. The
        // first event published, from the very first assignment, shows that a device without a
        // setting is reported with a null previous id and a null previous value.
        ByteString previousId = service.createSetting(COMPANY, "previous").getId();
        ByteString deletedId = service.createSetting(COMPANY, "deleted").getId();
        service.assignSetting(previousId, DEVICE_1);
        service.assignSetting(deletedId, DEVICE_2);
        service.delete(deletedId);
        ByteString settingId = service.createSetting(COMPANY, "strict").getId();
        service.updateSettingsOverrides(settingId, value(true, "secret"));
        assertEquals(new DeviceSettingOnDeviceChangedEvent(COMPANY, DEVICE_1, null, null, previousId, DEFAULTS), published.get(0));
        // Drops the events from the setup steps, so the list holds only what the batch assignment
        // publishes.
        published.clear();

        // The unknown device in the middle is skipped without an exception or an event, and
        // DEVICE_2 is still handled after it.
        service.assignSetting(settingId, ImmutableList.of(DEVICE_1, ByteString.copyFromUtf8("unknown"), DEVICE_2));

        assertEquals(settingId, agentService.getByAgentId(DEVICE_1).get().getSettingId());
        assertEquals(settingId, agentService.getByAgentId(DEVICE_2).get().getSettingId());
        // DEVICE_1's previous value is DEFAULTS, taken from its live setting. DEVICE_2's previous
        // setting was deleted, so its id is reported but its previous value is null.
        assertEquals(ImmutableList.of(
                new DeviceSettingOnDeviceChangedEvent(COMPANY, DEVICE_1, previousId, DEFAULTS, settingId, value(true, "secret")),
                new DeviceSettingOnDeviceChangedEvent(COMPANY, DEVICE_2, deletedId, null, settingId, value(true, "secret"))), published);
        assertThrows(NoSuchElementException.class, () -> service.assignSetting(deletedId, DEVICE_1));
    }

    @Test
    void mergesAChangeIntoOverridesAndValue() {
        ByteString settingId = service.createSetting(COMPANY, "office").getId();
        service.updateSettingsOverrides(settingId, value(true, null));

        // Worked merge: stored overrides (true, null) plus the change (null, "secret") give (true,
        // "secret"). A null field in a change keeps the stored field rather than clearing it.
        service.updateSettingsOverrides(settingId, value(null, "secret"));

        DmPolicySettingsRecord stored = dao.get(settingId);
        assertEquals(value(true, "secret"), stored.getOverrides());
        assertEquals(value(true, "secret"), stored.getValue());
        // Exactly two events are expected, so createSetting publishes none. Each update reports
        // the value before and after it, and the first starts from DEFAULTS.
        assertEquals(ImmutableList.of(
                new DeviceSettingValueChangedEvent(COMPANY, settingId, DEFAULTS, value(true, null)),
                new DeviceSettingValueChangedEvent(COMPANY, settingId, value(true, null), value(true, "secret"))), published);
    }

    @Test
    void readsSettingsOfACompany() {
        ByteString settingId = service.createSetting(COMPANY, "office").getId();
        service.updateSettingsOverrides(settingId, value(true, null));
        // A deleted setting of COMPANY and a setting of OTHER_COMPANY are added, so the
        // per-company map below has to leave both out.
        service.delete(service.createSetting(COMPANY, "deleted").getId());
        service.createSetting(OTHER_COMPANY, "other");

        assertEquals(value(true, null), service.getSettingOverrides(settingId));
        assertEquals(value(true, null), service.getSettingValue(settingId));
        // An unknown id reads as the defaults instead of failing, unlike reading the overrides of
        // a deleted id in deletesASetting.
        assertEquals(DEFAULTS, service.getSettingValue(ByteString.copyFromUtf8("unknown")));
        assertEquals(DEFAULTS, service.getDefaultSettingValue("AVAST_BUSINESS"));
        // The map is keyed by the id's IdUtil text form, not by the ByteString.
        assertEquals(ImmutableMap.of(IdUtil.idAsString(settingId), value(true, null)), service.getSettingValueByCompanyId(COMPANY));
    }

    @Test
    void deletesASetting() {
        ByteString settingId = service.createSetting(COMPANY, "office").getId();

        service.delete(settingId);

        // Deleting keeps the row but marks it invalid, so the DAO still returns it while the
        // service's override read throws.
        assertFalse(dao.get(settingId).isValid());
        assertThrows(NoSuchElementException.class, () -> service.getSettingOverrides(settingId));
    }
}
