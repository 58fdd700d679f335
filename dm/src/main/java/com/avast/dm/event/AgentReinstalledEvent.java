/*
 * Describes a reinstalled agent through its installation token, agent snapshot and a uniqueId
 * string, and cannot change once built. It is constructed like the install events, either with the
 * three-argument constructor or with a Builder from newBuilder whose build passes itself to the
 * public constructor. toString lists all three values through Guava's toStringHelper.
 */
package com.avast.dm.event;

import com.avast.dm.model.AgentSnapshot;
import com.google.common.base.MoreObjects;

public class AgentReinstalledEvent extends DmEvent {
    private final String installationToken;
    private final AgentSnapshot agentSnapshot;
    private final String uniqueId;

    /**
     * Arguments go in the order token, snapshot, uniqueId. Two of them are Strings, so swapping
     * the token and uniqueId still compiles.
     */
    public AgentReinstalledEvent(String installationToken, AgentSnapshot agentSnapshot, String uniqueId) {
        this.installationToken = installationToken;
        this.agentSnapshot = agentSnapshot;
        this.uniqueId = uniqueId;
    }

    public AgentReinstalledEvent(Builder builder) {
        this.installationToken = builder.installationToken;
        this.agentSnapshot = builder.agentSnapshot;
        this.uniqueId = builder.uniqueId;
    }

    public String getInstallationToken() {
        return installationToken;
    }

    public AgentSnapshot getAgentSnapshot() {
        return agentSnapshot;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("installationToken", installationToken)
                .add("agentSnapshot", agentSnapshot)
                .add("uniqueId", uniqueId)
                .toString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each with method stores its argument and returns this. Any field left unset reaches the
     * event as null, uniqueId included.
     */
    public static class Builder {
        private String installationToken;
        private AgentSnapshot agentSnapshot;
        private String uniqueId;

        private Builder() {
        }


        public Builder withInstallationToken(String installationToken) {
            this.installationToken = installationToken;
            return this;
        }

        public Builder withAgentSnapshot(AgentSnapshot agentSnapshot) {
            this.agentSnapshot = agentSnapshot;
            return this;
        }

        public Builder withUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public AgentReinstalledEvent build() {
            return new AgentReinstalledEvent(this);
        }
    }
}
