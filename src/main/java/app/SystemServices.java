/*
 * Both lookups ask the application context, not the Context passed in, for the service and cast
 * the result to its manager type. The class holds no state.
 */
package app;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

/**
 * Typed lookups of the system services the app reads network state from.
 */
public final class SystemServices {

    private SystemServices() {
    }

    public static ConnectivityManager connectivityManager(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
