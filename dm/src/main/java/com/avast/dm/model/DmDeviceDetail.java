/*
 * Holds device details: an OS string, a mirror flag, a registration value, the agent version and
 * build, a reinstall count and a list of IP address entries. It is filled through a Builder from
 * newBuilder, whose build passes itself to the public constructor. equals checks all seven fields,
 * while hashCode uses six and leaves out reinstallCount. Equal objects still hash alike.
 */
package com.avast.dm.model;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.util.List;

public class DmDeviceDetail {
    private final String os;
    private final Boolean mirror;
    private final Long registration;
    private final String agentVersion;
    private final Long agentBuild;
    /**
     * Primitive int, so a builder that never calls withReinstallCount yields 0 rather than null.
     */
    private final int reinstallCount;
    /**
     * The list is held by reference exactly as passed, without a copy. Changes made to that list
     * afterward show up in getIpAddresses, equals and hashCode.
     */
    private final List<IPAddress> ipAddresses;

    public DmDeviceDetail(Builder builder) {
        this.os = builder.os;
        this.mirror = builder.mirror;
        this.registration = builder.registration;
        this.agentVersion = builder.agentVersion;
        this.agentBuild = builder.agentBuild;
        this.reinstallCount = builder.reinstallCount;
        this.ipAddresses = builder.ipAddresses;
    }

    public String getOs() {
        return os;
    }

    public Boolean getMirror() {
        return mirror;
    }

    public Long getRegistration() {
        return registration;
    }

    public String getAgentVersion() {
        return agentVersion;
    }

    public Long getAgentBuild() {
        return agentBuild;
    }

    public int getReinstallCount() {
        return reinstallCount;
    }

    public List<IPAddress> getIpAddresses() {
        return ipAddresses;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String os;
        private Boolean mirror;
        private Long registration;
        private String agentVersion;
        private Long agentBuild;
        private int reinstallCount;
        private List<IPAddress> ipAddresses;

        private Builder() {
        }

        public Builder withOs(String os) {
            this.os = os;
            return this;
        }

        public Builder withMirror(Boolean mirror) {
            this.mirror = mirror;
            return this;
        }

        public Builder withRegistration(Long registration) {
            this.registration = registration;
            return this;
        }

        public Builder withAgentVersion(String agentVersion) {
            this.agentVersion = agentVersion;
            return this;
        }

        public Builder withAgentBuild(Long agentBuild) {
            this.agentBuild = agentBuild;
            return this;
        }

        public Builder withReinstallCount(int reinstallCount) {
            this.reinstallCount = reinstallCount;
            return this;
        }

        /**
         * The setter name uses a capital IP. A null argument is stored as is, and getIpAddresses
         * then returns null.
         */
        public Builder withIPAddresses(List<IPAddress> ipAddresses) {
            this.ipAddresses = ipAddresses;
            return this;
        }

        public DmDeviceDetail build() {
            return new DmDeviceDetail(this);
        }
    }

    @Override
    public int hashCode() {
        // reinstallCount is left out here. Details that differ only in that count share a hash
        // code but are still unequal.
        return Objects.hashCode(os, mirror, registration, agentVersion, agentBuild, ipAddresses);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DmDeviceDetail other = (DmDeviceDetail) obj;
        // IPAddress does not override equals, so the list comparison matches its elements by
        // identity. Two separately built address lists with identical strings are therefore
        // unequal.
        return Objects.equal(this.os, other.os) && Objects.equal(this.mirror, other.mirror)
                && Objects.equal(this.registration, other.registration)
                && Objects.equal(this.agentVersion, other.agentVersion)
                && Objects.equal(this.agentBuild, other.agentBuild) && Objects.equal(this.reinstallCount, other.reinstallCount)
                && Objects.equal(this.ipAddresses, other.ipAddresses);
    }

    @Override
    public String toString() {
        // The address list is printed under the key ipvAddress, and each entry uses IPAddress's
        // inherited toString.
        return MoreObjects.toStringHelper(this)
                .add("os", os)
                .add("mirror", mirror)
                .add("registration", registration)
                .add("agentVersion", agentVersion)
                .add("agentBuild", agentBuild)
                .add("reinstallCount", reinstallCount)
                .add("ipvAddress", ipAddresses)
                .toString();
    }
}
