/*
 * Reports whether the active network offers internet capability, asking the system's
 * ConnectivityManager on each call.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Whether the device is online, asked of the {@link ConnectivityManager}.
 */
public final class ConnectionStateInfo {

    private ConnectionStateInfo() {
    }

    public static boolean isConnected(final Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a connectivity service the device counts as offline.
        if (manager == null) {
            return false;
        }
        // No active network, or no capabilities for it, gives false; the internet capability only
        // says the network claims internet access.
        final NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
