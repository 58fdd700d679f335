/*
 * Immutable snapshot of an agent's device data: its id, names, network group, platform and OS
 * details, last-seen value, WAN address and identifiers. Values are collected in the nested
 * Builder obtained from newBuilder and copied once by build into the private constructor, so there
 * is no other way to create or change a snapshot. Every getter except getId wraps its field in
 * Optional, so an unset field reads as empty instead of null. equals and hashCode cover all
 * thirteen fields, and two snapshots are equal only when every field matches.
 */
package com.avast.dm.model;

import com.avast.business.api.device.DeviceOs;
import com.avast.business.api.device.DevicePlatform;
import com.avast.business.id.IdUtil;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.protobuf.ByteString;

import java.util.Optional;

/**
 * When Jackson reads this type, JSON properties with no matching field are skipped instead of
 * raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgentSnapshot {
    /**
     * This is the only field returned raw rather than through Optional, so callers must handle
     * null themselves when the builder never set it.
     */
    private final ByteString id;
    private final String name;
    private final String label;
    private final String netGroup;
    private final DevicePlatform platform;
    private final DeviceOs os;
    /**
     * Boxed Long, so an unset value stays null and getLastSeen reports it as empty rather than
     * zero.
     */
    private final Long lastSeen;
    private final String wanIpAddress;
    private final String osDisplay;
    private final String osBuild;
    private final String osInternalVersion;
    private final String midex;
    private final String serialNumber;

    /**
     * Copies the builder's thirteen values into final fields. Adding a field means adding it to
     * the Builder, to this constructor, and to equals, hashCode and toString together.
     */
    private AgentSnapshot(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.label = builder.label;
        this.netGroup = builder.netGroup;
        this.platform = builder.platform;
        this.os = builder.os;
        this.lastSeen = builder.lastSeen;
        this.wanIpAddress = builder.wanIpAddress;
        this.osDisplay = builder.osDisplay;
        this.osBuild = builder.osBuild;
        this.osInternalVersion = builder.osInternalVersion;
        this.midex = builder.midex;
        this.serialNumber = builder.serialNumber;
    }

    public ByteString getId() {
        return id;
    }

    /**
     * Optional.ofNullable turns a null name into Optional.empty(), so callers use isPresent or
     * orElse instead of null checks.
     */
    public Optional<String> getName() {
        return Optional.ofNullable(name);
    }

    public Optional<String> getLabel() {
        return Optional.ofNullable(label);
    }

    public Optional<String> getNetGroup() {
        return Optional.ofNullable(netGroup);
    }

    public Optional<DevicePlatform> getPlatform() {
        return Optional.ofNullable(platform);
    }

    public Optional<DeviceOs> getOs() {
        return Optional.ofNullable(os);
    }

    public Optional<Long> getLastSeen() {
        return Optional.ofNullable(lastSeen);
    }

    public Optional<String> getWanIpAddress() {
        return Optional.ofNullable(wanIpAddress);
    }

    public Optional<String> getOsDisplay() {
        return Optional.ofNullable(osDisplay);
    }

    public Optional<String> getOsBuild() {
        return Optional.ofNullable(osBuild);
    }

    public Optional<String> getOsInternalVersion(){
        return Optional.ofNullable(osInternalVersion);
    }

    public Optional<String> getMidex() {
        return Optional.ofNullable(midex);
    }

    public Optional<String> getSerialNumber() {
        return Optional.ofNullable(serialNumber);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable staging area with one setter per snapshot field, each returning this for chaining.
     * Nothing is validated, so build succeeds even when every field is null.
     */
    public static class Builder {
        private ByteString id;
        private String name;
        private String label;
        private String netGroup;
        private DevicePlatform platform;
        private DeviceOs os;
        private Long lastSeen;
        private String wanIpAddress;
        private String osDisplay;
        private String osBuild;
        private String osInternalVersion;
        private String midex;
        private String serialNumber;

        private Builder(){
        }

        public Builder withId(ByteString id){
            this.id = id;
            return this;
        }

        public Builder withName(String name){
            this.name = name;
            return this;
        }

        public Builder withLabel(String label){
            this.label = label;
            return this;
        }

        public Builder withNetGroup(String netGroup){
            this.netGroup = netGroup;
            return this;
        }

        public Builder withPlatform(DevicePlatform platform){
            this.platform = platform;
            return this;
        }

        public Builder withOs(DeviceOs os){
            this.os = os;
            return this;
        }

        public Builder withLastSeen(Long lastSeen) {
            this.lastSeen = lastSeen;
            return this;
        }

        public Builder withWanIpAddress(String wanIpAddress) {
            this.wanIpAddress = wanIpAddress;
            return this;
        }

        public Builder withOsDisplay(String osDisplay) {
            this.osDisplay = osDisplay;
            return this;
        }

        public Builder withOsBuild(String osBuild) {
            this.osBuild = osBuild;
            return this;
        }

        public Builder withOsInternalVersion(String osInternalVersion) {
            this.osInternalVersion = osInternalVersion;
            return this;
        }

        public Builder withMidex(String midex) {
            this.midex = midex;
            return this;
        }

        public Builder withSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
            return this;
        }

        /**
         * Each call creates a new snapshot from the builder's values at that moment. Later setter
         * calls on the same builder leave snapshots already built untouched.
         */
        public AgentSnapshot build() {
            return new AgentSnapshot(this);
        }
    }

    /**
     * Mixes all thirteen fields through Guava's Objects.hashCode. These are the same fields that
     * equals compares, so equal snapshots hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id, name, label, netGroup, platform, os, lastSeen, wanIpAddress, osBuild, osDisplay, osInternalVersion, midex, serialNumber);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Using getClass rather than instanceof means an instance of a subclass never equals a
        // plain AgentSnapshot.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final AgentSnapshot other = (AgentSnapshot) obj;
        return Objects.equal(this.id, other.id) && Objects.equal(this.name, other.name)
                && Objects.equal(this.label, other.label) && Objects.equal(this.netGroup, other.netGroup)
                && Objects.equal(this.platform, other.platform) && Objects.equal(this.os, other.os)
                && Objects.equal(this.lastSeen, other.lastSeen) && Objects.equal(this.wanIpAddress, other.wanIpAddress)
                && Objects.equal(this.osDisplay, other.osDisplay) && Objects.equal(this.osBuild, other.osBuild)
                && Objects.equal(this.osInternalVersion, other.osInternalVersion) && Objects.equal(this.midex, other.midex)
                && Objects.equal(this.serialNumber, other.serialNumber);
    }

    /**
     * The WAN address is printed under the key ipAddress, and the id goes through
     * IdUtil.idAsString instead of ByteString's default text.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("id", IdUtil.idAsString(id))
                .add("name", name)
                .add("label", label)
                .add("netGroup", netGroup)
                .add("platform", platform)
                .add("os", os)
                .add("lastSeen", lastSeen)
                .add("ipAddress", wanIpAddress)
                .add("osDisplay", osDisplay)
                .add("osBuild", osBuild)
                .add("osInternalVersion", osInternalVersion)
                .add("midex", midex)
                .add("serialNumber", serialNumber)
                .toString();
    }
}
