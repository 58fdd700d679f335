/*
 * Wraps the agent snapshot of an updated agent. Unlike the other agent events, its constructor is
 * private, so it can only be created through newBuilder.
 */
package com.avast.dm.event;

import com.avast.dm.model.AgentSnapshot;

public class AgentUpdatedEvent extends DmEvent {
    private final AgentSnapshot agentSnapshot;

    private AgentUpdatedEvent(Builder builder) {
        agentSnapshot = builder.agentSnapshot;
    }

    public AgentSnapshot getAgentSnapshot() {
        return agentSnapshot;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private AgentSnapshot agentSnapshot;

        private Builder() {
        }

        public Builder withAgentSnapshot(AgentSnapshot agentSnapshot) {
            this.agentSnapshot = agentSnapshot;
            return this;
        }

        /**
         * If withAgentSnapshot was never called, the event carries a null snapshot.
         */
        public AgentUpdatedEvent build() {
            return new AgentUpdatedEvent(this);
        }
    }
}
