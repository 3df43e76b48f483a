/*
 * Logs each ConnectivityState that passes deduplication in the monitor's chain at info level,
 * showing its connected flag and active network type name.
 */
package app.network;

import android.net.NetworkInfo;

import app.network.ConnectivityMonitor.ConnectivityState;

import rx.functions.Action1;

import kotlin.text.StringsKt;

/**
 * Log returned ConnectivityState
 */
final class ConnectivityLogger<T> implements Action1<ConnectivityState> {
    @Override
    public final void call(ConnectivityState it) {
        NetworkInfo info;
        // The type name is null when the snapshot has no network info; trimIndent drops the
        // surrounding blank lines and indentation.
        timber.log.Timber.i(StringsKt.trimIndent(new StringBuilder().append("\n                    Distinct: Connected: ").append(it.isConnectedState()).append(" to ").append(it != null && (info = it.getNetworkInfoValue()) != null?info.getTypeName():null).append("\n                    ").toString()));
    }

    public static final ConnectivityLogger INSTANCE = new ConnectivityLogger();

    ConnectivityLogger() {
    }
}
