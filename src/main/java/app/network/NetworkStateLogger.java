/*
 * Side-effect action that logs each resolved NetworkState by its class name only, so values such
 * as a Wi-Fi state's addresses are not printed.
 */
package app.network;

import com.welvarel.data.NetworkState;

import rx.functions.Action1;

/**
 * Log the resolved NetworkState
 */
final class NetworkStateLogger<T> implements Action1<NetworkState> {
    @Override
    public final void call(NetworkState it) {
        timber.log.Timber.i("ConnectionState: " + it.getClass().getName());
    }

    public static final NetworkStateLogger INSTANCE = new NetworkStateLogger();

    NetworkStateLogger() {
    }
}
