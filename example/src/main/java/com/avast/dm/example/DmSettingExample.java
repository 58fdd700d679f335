/*
 * Runs the DM policy settings service once through a setting's whole life and prints each step.
 * The wiring matches the service test's setup, with a Guava subscriber that prints each published
 * event right under the step that caused it. The order of steps matters: the overrides change
 * before duplicating, so the copy carries them, and assigning comes before deleting, since a
 * deleted setting can no longer be assigned.
 */
package com.avast.dm.example;

import com.avast.bc.agent.AgentService;
import com.avast.bc.agent.model.Agent;
import com.avast.bc.device.model.settings.DeviceSettingValue;
import com.avast.business.api.device.DevicePlatform;
import com.avast.business.eventbus.EventBus;
import com.avast.business.persistence.mybatis.MyBatisConfiguration;
import com.avast.business.persistence.mybatis.dao.manager.DaoManager;
import com.avast.business.persistence.mybatis.transaction.TransactionClient;
import com.avast.business.platform.settings.SettingValueResolver;
import com.avast.dm.event.AgentInstalledEvent;
import com.avast.dm.model.AgentSnapshot;
import com.avast.dm.model.EndpointService;
import com.avast.dm.setting.impl.DmPolicySettingDaoImpl;
import com.avast.dm.setting.impl.DmPolicySettingServiceImpl;
import com.avast.dm.setting.impl.DmPolicySettingsRecord;
import com.avast.dm.setting.impl.DmSettingDefaults;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.Subscribe;
import com.google.protobuf.ByteString;

import java.io.IOException;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Does the Business Console's part: joins the DM policy settings service to an in-memory H2 database
 * and calls each of its methods.
 */
public final class DmSettingExample {

    private static final ByteString COMPANY = ByteString.copyFromUtf8("company");
    private static final ByteString DEVICE_1 = ByteString.copyFromUtf8("device-1");
    private static final ByteString DEVICE_2 = ByteString.copyFromUtf8("device-2");
    private static final ByteString UNKNOWN = ByteString.copyFromUtf8("unknown");

    private DmSettingExample() {
    }

    public static void main(String[] args) throws IOException {
        JdbcDataSource dataSource = new JdbcDataSource();
        // The database has a fixed name, so all connections in this JVM share one database, which
        // DB_CLOSE_DELAY=-1 keeps alive until the JVM exits.
        dataSource.setURL("jdbc:h2:mem:dm;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE;"
                + "INIT=RUNSCRIPT FROM 'classpath:com/avast/bc/datastorage/mybatis/mapper/dm_policy_setting.sql'");
        DmPolicySettingDaoImpl dao = new DmPolicySettingDaoImpl(
                new MyBatisConfiguration(dataSource, "com/avast/bc/datastorage/mybatis/mapper/DmPolicySettingMapper.xml"),
                new DaoManager<>(), new TransactionClient());
        DmSettingDefaults defaults = new DmSettingDefaults();
        // Initialized before the service is built; the created setting's starting value comes from
        // these defaults.
        defaults.initialize();
        com.google.common.eventbus.EventBus guavaBus = new com.google.common.eventbus.EventBus();
        guavaBus.register(new Object() {
            @Subscribe
            public void print(Object event) {
                System.out.println("  published " + event);
            }
        });
        // Both devices start without a setting, so their assignment events report a null previous
        // setting.
        AgentService agentService = new AgentService(new Agent(DEVICE_1, COMPANY, null), new Agent(DEVICE_2, COMPANY, null));
        DmPolicySettingServiceImpl service = new DmPolicySettingServiceImpl(dao, agentService, defaults, new SettingValueResolver(),
                new EventBus(guavaBus));

        AgentSnapshot snapshot = AgentSnapshot.newBuilder().withId(DEVICE_1).withName("office-pc").withPlatform(DevicePlatform.WIN).build();
        System.out.println("agent installed: " + new AgentInstalledEvent("token", snapshot));
        // Id 13 maps to VPN, as EndpointServiceTest asserts; fromId throws
        // IllegalArgumentException for an id that has no service.
        System.out.println("service 13: " + EndpointService.fromId(13) + ", runs on " + EndpointService.fromId(13).getPlatforms());

        DmPolicySettingsRecord setting = service.createSetting(COMPANY, "office");
        System.out.println("created setting " + setting.getIdAsString() + " with value " + setting.getValue());
        DeviceSettingValue change = new DeviceSettingValue();
        change.setUninstallRequiresPassword(true);
        change.setUninstallPassword("secret");
        System.out.println("changing its overrides by " + change);
        service.updateSettingsOverrides(setting.getId(), change);
        // The copy stays in COMPANY and takes over the overrides just set, so the company map
        // printed later lists two settings.
        DmPolicySettingsRecord copy = service.duplicateSetting(COMPANY, "office copy", setting.getId());
        System.out.println("duplicated as " + copy.getIdAsString() + " with value " + copy.getValue());
        System.out.println("assigning it to both devices and an unknown one");
        // The unknown id is skipped without an error, while each of the two real devices yields a
        // device-changed event.
        service.assignSetting(setting.getId(), ImmutableList.of(DEVICE_1, DEVICE_2, UNKNOWN));
        System.out.println("its overrides: " + service.getSettingOverrides(setting.getId()));
        System.out.println("its value: " + service.getSettingValue(setting.getId()));
        System.out.println("the company's settings: " + service.getSettingValueByCompanyId(COMPANY));
        // Prints the defaults, since an unknown id reads as the default value rather than failing.
        System.out.println("value of an unknown id: " + service.getSettingValue(UNKNOWN));
        service.delete(setting.getId());
        // Only the copy is listed now: the deleted setting stays in the table, marked invalid, and
        // is left out.
        System.out.println("deleted it; the company's settings: " + service.getSettingValueByCompanyId(COMPANY));
    }
}
