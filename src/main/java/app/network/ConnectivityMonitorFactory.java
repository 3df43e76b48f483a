/*
 * Dagger factory that builds a new ConnectivityMonitor on every get call, and each new monitor
 * issues its own initial refresh. The current application is passed in, and the hardware address
 * finder provider is wrapped in DoubleCheck.lazy, so each monitor requests the finder at most
 * once, on its first gateway lookup. create only calls the constructor.
 */
package app.network;

import android.app.Application;

import app.discovery.HardwareAddressFinder;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityMonitorFactory implements Factory<ConnectivityMonitor> {
    @Override
    public ConnectivityMonitor get() {
        return new ConnectivityMonitor((Application)this.applicationProvider.get(), DoubleCheck.lazy(this.addressFinderProvider));
    }

    private final Provider<Application> applicationProvider;
    private final Provider<HardwareAddressFinder> addressFinderProvider;

    public ConnectivityMonitorFactory(Provider<Application> applicationProvider, Provider<HardwareAddressFinder> addressFinderProvider) {
        super();
        this.applicationProvider = applicationProvider;
        this.addressFinderProvider = addressFinderProvider;
    }

    public static ConnectivityMonitorFactory create(Provider<Application> applicationProvider, Provider<HardwareAddressFinder> addressFinderProvider) {
        return new ConnectivityMonitorFactory(applicationProvider, addressFinderProvider);
    }
}
