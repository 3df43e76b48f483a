/*
 * Creates ExternalHostController instances from six providers and requests one value from each
 * provider every time get is called. The static create method and the public constructor only
 * store the providers, so any caching or scoping comes from the providers themselves. Each get
 * call returns a new controller.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExternalHostControllerFactory implements Factory<ExternalHostController> {
    /**
     * Supplies the camera id; ExternalHostController throws if this value is null.
     */
    private final Provider<String> cameraIdProvider;
    private final Provider<NetworkStateManager> networkStateProvider;
    private final Provider<Navigator> navigationControllerProvider;
    private final Provider<CameraServiceManager> dataManagerProvider;
    private final Provider<CameraScriptPlayer> scriptPlayerProvider;
    private final Provider<ToolbarController> toolbarControllerProvider;

    @Override
    public ExternalHostController get() {
        // Arguments follow the constructor's order. The toolbar controller comes last because it
        // is kept by the subclass rather than passed to the superclass. A null value from any
        // provider makes the controller constructor throw.
        return new ExternalHostController(
                cameraIdProvider.get(),
                networkStateProvider.get(),
                navigationControllerProvider.get(),
                dataManagerProvider.get(),
                scriptPlayerProvider.get(),
                toolbarControllerProvider.get()
        );
    }

    // Static Argument Factory
    public static ExternalHostControllerFactory create(
            Provider<String> cameraIdProvider,
            Provider<NetworkStateManager> networkStateProvider,
            Provider<Navigator> navigationControllerProvider,
            Provider<CameraServiceManager> dataManagerProvider,
            Provider<CameraScriptPlayer> scriptPlayerProvider,
            Provider<ToolbarController> toolbarControllerProvider) {

        // Equivalent to calling the constructor directly; no provider is queried here.
        return new ExternalHostControllerFactory(
                cameraIdProvider,
                networkStateProvider,
                navigationControllerProvider,
                dataManagerProvider,
                scriptPlayerProvider,
                toolbarControllerProvider);
    }

    /**
     * Providers are kept exactly as given, and a null provider only fails later, when get calls
     * it.
     */
    public ExternalHostControllerFactory(
            Provider<String> cameraIdProvider,
            Provider<NetworkStateManager> networkStateProvider,
            Provider<Navigator> navigationControllerProvider,
            Provider<CameraServiceManager> dataManagerProvider,
            Provider<CameraScriptPlayer> scriptPlayerProvider,
            Provider<ToolbarController> toolbarControllerProvider) {
        this.cameraIdProvider = cameraIdProvider;
        this.networkStateProvider = networkStateProvider;
        this.navigationControllerProvider = navigationControllerProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.scriptPlayerProvider = scriptPlayerProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
    }
}
