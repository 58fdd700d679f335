// Stand-in for the Business Console's AgentService, which is not published: keeps the agents the host gives it in memory.
package com.avast.bc.agent;

import com.avast.bc.agent.model.Agent;
import com.google.protobuf.ByteString;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

public class AgentService {

    private final Map<ByteString, Agent> agents = new ConcurrentHashMap<>();

    public AgentService(Agent... agents) {
        for (Agent agent : agents) {
            this.agents.put(agent.getId(), agent);
        }
    }

    public Optional<Agent> getByAgentId(ByteString agentId) {
        return Optional.ofNullable(agents.get(agentId));
    }

    public void assignSetting(Agent agent, ByteString settingId) {
        agents.put(agent.getId(), new Agent(agent.getId(), agent.getCompanyId(), settingId));
    }
}
