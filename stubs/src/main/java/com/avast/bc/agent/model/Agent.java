// Stand-in for the Business Console's Agent, which is not published: a device's agent and the setting assigned to it.
package com.avast.bc.agent.model;

import com.google.protobuf.ByteString;

public class Agent {

    private final ByteString id;
    private final ByteString companyId;
    private final ByteString settingId;

    public Agent(ByteString id, ByteString companyId, ByteString settingId) {
        this.id = id;
        this.companyId = companyId;
        this.settingId = settingId;
    }

    public ByteString getId() {
        return id;
    }

    public ByteString getCompanyId() {
        return companyId;
    }

    public ByteString getSettingId() {
        return settingId;
    }
}
