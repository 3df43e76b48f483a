package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.NetworkState;

import app.base.AddressUtils;
import rx.Observable;
import rx.functions.Func1;

public final class NetworkStateCheck<T, R> implements Func1 {
    final String $currentHost;

    @Override
    public Object call(Object state) {
        return this.checkState((NetworkState)state);
    }

    /**
     * The state itself is unused; the result depends only on the host captured at construction.
     */
    public final Observable<Boolean> checkState(NetworkState state) {
        return AddressUtils.isLocalAddress(this.$currentHost);
    }

    public NetworkStateCheck(String currentHost) {
        this.$currentHost = currentHost;
    }
}
