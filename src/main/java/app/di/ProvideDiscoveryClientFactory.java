/*
 * Lazily supplies the ControllerPresenter made by AppModule2.provideDiscoveryClient. The
 * constructor only stores the module and three providers. Each get() resolves the providers at
 * that moment and passes their values to the static proxy, which calls the module and rejects a
 * null result. No instance is cached here, so every get() calls the providers and the module
 * again. create() is a static shorthand for the constructor.
 */
package app.di;

import android.app.Application;

import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;
import app.discovery.presenter.ControllerPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideDiscoveryClientFactory implements Factory<ControllerPresenter> {
    private final AppModule2 module;

    private final Provider<Application> application;

    private final Provider<NetworkStateManager> networkStateManager;

    private final Provider<HardwareAddressFinder> hardwareAddressFinder;

    public ProvideDiscoveryClientFactory(AppModule2 module, Provider<Application> application, Provider<NetworkStateManager> networkStateManager, Provider<HardwareAddressFinder> hardwareAddressFinder) {
        this.module = module;
        this.application = application;
        this.networkStateManager = networkStateManager;
        this.hardwareAddressFinder = hardwareAddressFinder;
    }

    public static ProvideDiscoveryClientFactory create(AppModule2 module, Provider<Application> application, Provider<NetworkStateManager> networkStateManager, Provider<HardwareAddressFinder> hardwareAddressFinder) {
        return new ProvideDiscoveryClientFactory(module, application, networkStateManager, hardwareAddressFinder);
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException carrying the given message if the
     * module returns null. A caller never receives a null presenter from this path.
     */
    public static ControllerPresenter provideDiscoveryClientProxy(AppModule2 instance, Application application, NetworkStateManager networkStateManager, HardwareAddressFinder hardwareAddressFinder) {
        return Preconditions.checkNotNull(instance.provideDiscoveryClient(application, networkStateManager, hardwareAddressFinder),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ControllerPresenter get() {
        // The providers are resolved in parameter order, application first, on each call.
        return provideDiscoveryClientProxy(module, application.get(), networkStateManager.get(), hardwareAddressFinder.get());
    }
}
