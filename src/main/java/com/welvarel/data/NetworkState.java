/*
 * Models a device's network connection as a closed set of cases: Disconnected, or Connected as
 * Wifi, Mobile or Ethernet. Private constructors on the base class and on Connected keep every
 * subclass inside this class, so callers can branch with instanceof over a fixed list. Mobile,
 * Ethernet and Disconnected carry no data and each exposes one shared INSTANCE, while Wifi holds
 * the link's names and addresses.
 */
package com.welvarel.data;

import java.io.Serializable;
import java.net.InetAddress;

import kotlin.jvm.internal.Intrinsics;

public abstract class NetworkState implements Serializable {

    /**
     * Private, so only the nested classes can extend NetworkState and no outside subtype can
     * appear.
     */
    private NetworkState() {}

    /**
     * Groups the connected cases so callers can test for any connection with a single instanceof
     * Connected check.
     */
    public static abstract class Connected extends NetworkState {
        private Connected() {}

        /**
         * Wi-Fi link details; all eight fields are final and are set once in the constructor.
         */
        public static final class Wifi extends Connected {
            private final String ssid;
            private final String bssid;
            private final InetAddress ipAddress;
            private final InetAddress broadcastAddress;
            private final InetAddress subnetAddress;
            private final InetAddress gatewayAddress;
            private final InetAddress dnsAddress;
            private final String gatewayMac;

            public final String getSsid() {
                return this.ssid;
            }

            public final String getBssid() {
                return this.bssid;
            }

            public final InetAddress getIpAddress() {
                return this.ipAddress;
            }

            public final InetAddress getBroadcastAddress() {
                return this.broadcastAddress;
            }

            public final InetAddress getSubnetAddress() {
                return this.subnetAddress;
            }

            public final InetAddress getGatewayAddress() {
                return this.gatewayAddress;
            }

            public final InetAddress getDnsAddress() {
                return this.dnsAddress;
            }

            public final String getGatewayMac() {
                return this.gatewayMac;
            }

            /**
             * Each argument goes through Intrinsics.checkParameterIsNotNull before any field is
             * assigned, so a null for any of the eight throws and a Wifi never holds a null.
             */
            public Wifi(String ssid, String bssid, InetAddress ipAddress, InetAddress broadcastAddress, InetAddress subnetAddress, InetAddress gatewayAddress, InetAddress dnsAddress, String gatewayMac) {
                super();
                Intrinsics.checkParameterIsNotNull(ssid, "ssid");
                Intrinsics.checkParameterIsNotNull(bssid, "bssid");
                Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
                Intrinsics.checkParameterIsNotNull(broadcastAddress, "broadcastAddress");
                Intrinsics.checkParameterIsNotNull(subnetAddress, "subnetAddress");
                Intrinsics.checkParameterIsNotNull(gatewayAddress, "gatewayAddress");
                Intrinsics.checkParameterIsNotNull(dnsAddress, "dnsAddress");
                Intrinsics.checkParameterIsNotNull(gatewayMac, "gatewayMac");
                this.ssid = ssid;
                this.bssid = bssid;
                this.ipAddress = ipAddress;
                this.broadcastAddress = broadcastAddress;
                this.subnetAddress = subnetAddress;
                this.gatewayAddress = gatewayAddress;
                this.dnsAddress = dnsAddress;
                this.gatewayMac = gatewayMac;
            }
        }

        public static final class Mobile extends Connected {
            /**
             * Created once in the static initializer; with the constructor private, this is the
             * only Mobile instance built in this code.
             */
            public static final NetworkState.Connected.Mobile INSTANCE;

            private Mobile() {
                super();
            }

            static {
                NetworkState.Connected.Mobile instance = new NetworkState.Connected.Mobile();
                INSTANCE = instance;
            }
        }

        public static final class Ethernet extends Connected {
            /**
             * Same single-instance pattern as Mobile.
             */
            public static final NetworkState.Connected.Ethernet INSTANCE;

            private Ethernet() {
                super();
            }

            static {
                NetworkState.Connected.Ethernet instance = new NetworkState.Connected.Ethernet();
                INSTANCE = instance;
            }
        }
    }

    public static final class Disconnected extends NetworkState {
        /**
         * Same single-instance pattern as Mobile and Ethernet; it carries no data.
         */
        public static final NetworkState.Disconnected INSTANCE;

        private Disconnected() {
            super();
        }

        static {
            NetworkState.Disconnected instance = new NetworkState.Disconnected();
            INSTANCE = instance;
        }
    }
}
