// Stand-in for the OpenFeint SDK: tells whether the network can be reached, as Android's
// ConnectivityManager sees it for the context the SDK was started with.
package com.openfeint.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.openfeint.api.OpenFeint;

public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private NetworkMonitor() {
    }

    public static NetworkMonitor instance() {
        return INSTANCE;
    }

    /** Whether a network is connected; with no context yet, there is none. */
    public boolean isAvailable() {
        Context context = OpenFeint.context();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
