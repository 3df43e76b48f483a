/*
 * Maps each network state emission to a check of whether the host captured at construction is a
 * local address. The state value is not read, so every emission re-runs the same check on the same
 * host.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.NetworkState;

import app.net.LocalAddressChecker;
import rx.Observable;
import rx.functions.Func1;

public final class NetworkStateCheck<T, R> implements Func1<NetworkState, Observable<Boolean>> {
    final String $currentHost;

    @Override
    public Observable<Boolean> call(NetworkState state) {
        return this.checkState((NetworkState)state);
    }

    public final Observable<Boolean> checkState(NetworkState state) {
        return LocalAddressChecker.isLocalAddress(this.$currentHost);
    }

    public NetworkStateCheck(String currentHost) {
        this.$currentHost = currentHost;
    }
}
