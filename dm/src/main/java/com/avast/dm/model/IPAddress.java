/*
 * Immutable holder for a MAC address and its IPv4 and IPv6 strings, built only through the Builder
 * returned by builder(). It overrides neither equals, hashCode nor toString, so instances compare
 * by identity.
 */
package com.avast.dm.model;

public class IPAddress {
    private final String mac;
    private final String ipv4;
    private final String ipv6;

    private IPAddress(Builder builder) {
        this.mac = builder.mac;
        this.ipv4 = builder.ipv4;
        this.ipv6 = builder.ipv6;
    }

    public String getMac() {
        return mac;
    }

    public String getIpv4() {
        return ipv4;
    }

    public String getIpv6() {
        return ipv6;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Setters chain by returning this. Any address left unset is null in the built object, and
     * nothing checks the format of the strings.
     */
    public static class Builder {
        private String mac;
        private String ipv4;
        private String ipv6;

        private Builder() {
        }

        public Builder withMac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder withIpv4(String ipv4) {
            this.ipv4 = ipv4;
            return this;
        }

        public Builder withIpv6(String ipv6) {
            this.ipv6 = ipv6;
            return this;
        }

        public IPAddress build() {
            return new IPAddress(this);
        }
    }
}
