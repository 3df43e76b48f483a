/*
 * Key selector for distinctUntilChanged in the monitor's chain: a snapshot is dropped when its key
 * equals the key of the one before it.
 */
package app.network;

import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;

import app.network.ConnectivityMonitor.ConnectivityState;

import rx.functions.Func1;

/**
 * Generate the combined ConnectivityState key to compare ConnectivityStates
 */
final class StateKeyMapper implements Func1 {
    public final String toKey(ConnectivityState state) {
        boolean connected = state.isConnected();
        NetworkInfo networkInfo = state.getNetworkInfo();
        WifiInfo wifiInfo = state.getWifiInfo();
        // Null parts print as "null", so a snapshot with no active network gives
        // "false.null.null". Only the connected flag, type name and BSSID decide whether a new
        // resolution runs.
        return connected + "." + (networkInfo != null?networkInfo.getTypeName():null) + "." + (wifiInfo != null?wifiInfo.getBSSID():null);
    }

    public static final StateKeyMapper INSTANCE = new StateKeyMapper();

    StateKeyMapper() {
    }

    @Override
    public Object call(Object it) {
        return this.toKey((ConnectivityState)it);
    }
}
