/*
 * Builds a CameraSetupManager for Dagger from six injected providers. get() constructs a new
 * manager on every call, so whether instances are shared depends only on how the providers
 * themselves are scoped.
 */
package com.welvarel.io.cameras;

import android.app.Application;

import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;
import dagger.internal.Factory;
import com.welvarel.io.managers.CameraServiceManager;
import javax.inject.Provider;

public final class CameraControllerFactory implements Factory<CameraSetupManager> {
    /**
     * Each provider is stored as given and queried only inside get(), so creating the factory does
     * no injection work.
     */
    private final Provider<CameraServiceManager> deviceManagerProvider;
    private final Provider<Application> applicationProvider;
    private final Provider<CameraScriptFinder> scriptFinderProvider;
    private final Provider<CameraScriptPlayer> scriptPlayerProvider;
    private final Provider<NetworkStateManager> settingsProvider;
    private final Provider<HardwareAddressFinder> stateProvider;

    public CameraControllerFactory(Provider<CameraServiceManager> deviceManagerProvider, Provider<Application> applicationProvider, Provider<CameraScriptFinder> scriptFinderProvider, Provider<CameraScriptPlayer> scriptPlayerProvider, Provider<NetworkStateManager> settingsProvider, Provider<HardwareAddressFinder> stateProvider) {
        this.deviceManagerProvider = deviceManagerProvider;
        this.applicationProvider = applicationProvider;
        this.scriptFinderProvider = scriptFinderProvider;
        this.scriptPlayerProvider = scriptPlayerProvider;
        this.settingsProvider = settingsProvider;
        this.stateProvider = stateProvider;
    }

    /**
     * Static equivalent of the constructor; it keeps no cache, so each call returns a separate
     * factory.
     */
    public static CameraControllerFactory create(Provider<CameraServiceManager> deviceManagerProvider, Provider<Application> applicationProvider, Provider<CameraScriptFinder> scriptFinderProvider, Provider<CameraScriptPlayer> scriptPlayerProvider, Provider<NetworkStateManager> settingsProvider, Provider<HardwareAddressFinder> stateProvider) {
        return new CameraControllerFactory(deviceManagerProvider, applicationProvider, scriptFinderProvider, scriptPlayerProvider, settingsProvider, stateProvider);
    }

    /**
     * DoubleCheck.lazy fetches the wrapped provider's value on the first Lazy.get() and returns
     * that same value on later calls, while the other four values are fetched anew for each
     * manager built here.
     */
    @Override
    public CameraSetupManager get() {
        // The last two dependencies are handed over lazily.
        return new CameraSetupManager(this.deviceManagerProvider.get(), this.applicationProvider.get(), this.scriptFinderProvider.get(), this.scriptPlayerProvider.get(), dagger.internal.DoubleCheck.lazy(this.settingsProvider), dagger.internal.DoubleCheck.lazy(this.stateProvider));
    }
}
