package app.network;

import android.net.NetworkInfo;

import app.network.ConnectivityMonitor.ConnectivityState;

import j.q.Action1;

import kotlin.d0.StringsKt;

/**
 * Log returned ConnectivityState
 */
final class ConnectivityLogger<T> implements Action1<ConnectivityState> {
    @Override
    public final void call(ConnectivityState it) {
        NetworkInfo info;
        k.a.a_2.c(StringsKt.c(new StringBuilder().append("\n                    Distinct: Connected: ").append(it.isConnectedState()).append(" to ").append(it != null && (info = it.getNetworkInfoValue()) != null?info.getTypeName():null).append("\n                    ").toString()));
    }

    public static final ConnectivityLogger INSTANCE = new ConnectivityLogger();

    ConnectivityLogger() {
    }
}
