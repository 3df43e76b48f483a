/*
 * Error handler for onErrorReturn in the monitor's chain: logs the throwable at error level and
 * substitutes the Disconnected singleton, so subscribers receive a state instead of an error.
 */
package app.network;

import com.welvarel.data.NetworkState;

import rx.functions.Func1;

/**
 * Return Disconnected if resolution finds an error condition
 */
final class DisconnectedFallback<T, R> implements Func1<Throwable, NetworkState> {
    @Override
    public final NetworkState.Disconnected call(Throwable it) {
        timber.log.Timber.e(it, "Connection State Error: Returning Disconnected");
        return NetworkState.Disconnected.INSTANCE;
    }

    public static final DisconnectedFallback INSTANCE = new DisconnectedFallback();

    DisconnectedFallback() {
    }
}
