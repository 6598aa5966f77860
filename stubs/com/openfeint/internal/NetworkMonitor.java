// Stand-in for the OpenFeint SDK: tells whether the network can be reached. The stand-in has
// no network, so it never can.
package com.openfeint.internal;

public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor instance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return false;
    }
}
