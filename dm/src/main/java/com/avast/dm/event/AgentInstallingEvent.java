/*
 * Carries the installation token and agent snapshot while an agent is being installed, as an
 * immutable DmEvent subtype. It has the same two fields as the installed event. Callers either
 * pass both values to the constructor or fill a Builder from newBuilder and call build.
 */
package com.avast.dm.event;

import com.avast.dm.model.AgentSnapshot;
import com.google.common.base.MoreObjects;

public class AgentInstallingEvent extends DmEvent {
    private final String installationToken;
    private final AgentSnapshot agentSnapshot;

    public AgentInstallingEvent(String installationToken, AgentSnapshot agentSnapshot) {
        this.installationToken = installationToken;
        this.agentSnapshot = agentSnapshot;
    }

    /**
     * Takes the builder's values as they are at this moment, and any value left unset becomes
     * null.
     */
    public AgentInstallingEvent(Builder builder) {
        this.installationToken = builder.installationToken;
        this.agentSnapshot = builder.agentSnapshot;
    }

    public String getInstallationToken() {
        return installationToken;
    }

    public AgentSnapshot getAgentSnapshot() {
        return agentSnapshot;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("installationToken", installationToken)
                .add("agentSnapshot", agentSnapshot)
                .toString();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable staging object whose setters return the same builder for chaining. build may be
     * called repeatedly, and each call produces a separate event.
     */
    public static class Builder {
        private String installationToken;
        private AgentSnapshot agentSnapshot;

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

        public AgentInstallingEvent build() {
            return new AgentInstallingEvent(this);
        }
    }
}
