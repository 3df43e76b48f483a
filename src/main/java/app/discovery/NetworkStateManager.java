/*
 * Exposes the current network state, starts and refreshes monitoring, and streams state changes as
 * an Observable.
 */
package app.discovery;

import android.app.Application;

import com.welvarel.data.NetworkState;

import rx.Observable;

public interface NetworkStateManager {

    Application getApplication();

    NetworkState getNetworkState();

    void startMonitoring();

    void refreshNetworkState();

    Observable<NetworkState> observeNetworkState();
}
