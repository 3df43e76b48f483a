/*
 * Builds a new CameraVideoSettingsController on each get() call by reading one value from each of
 * six providers and passing them to the controller's constructor. The factory stores only the
 * providers, so each controller receives whatever every provider returns at the moment get() runs,
 * including the camera id it is for. The static create method and the constructor produce the same
 * factory.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraVideoSettingsControllerFactory implements Factory<CameraVideoSettingsController> {

    /**
     * One provider per constructor argument; none of them is read until get() runs.
     */
    private final Provider<String> cameraIdProvider;
    private final Provider<CameraServiceManager> dataManagerProvider;
    private final Provider<CameraScriptPlayer> cameraScriptPlayerProvider;
    private final Provider<NetworkStateManager> networkStateManagerProvider;
    private final Provider<ToolbarController> toolbarControllerProvider;
    private final Provider<Navigator> navigationControllerProvider;

    public CameraVideoSettingsControllerFactory(
            Provider<String> cameraIdProvider,
            Provider<CameraServiceManager> dataManagerProvider,
            Provider<CameraScriptPlayer> cameraScriptPlayerProvider,
            Provider<NetworkStateManager> networkStateManagerProvider,
            Provider<ToolbarController> toolbarControllerProvider,
            Provider<Navigator> navigationControllerProvider
    ) {
        this.cameraIdProvider = cameraIdProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.cameraScriptPlayerProvider = cameraScriptPlayerProvider;
        this.networkStateManagerProvider = networkStateManagerProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
        this.navigationControllerProvider = navigationControllerProvider;
    }

    /**
     * Static entry point that only forwards its six providers to the constructor.
     */
    public static CameraVideoSettingsControllerFactory create(
            Provider<String> cameraIdProvider,
            Provider<CameraServiceManager> dataManagerProvider,
            Provider<CameraScriptPlayer> cameraScriptPlayerProvider,
            Provider<NetworkStateManager> networkStateManagerProvider,
            Provider<ToolbarController> toolbarControllerProvider,
            Provider<Navigator> navigationControllerProvider
    ) {
        return new CameraVideoSettingsControllerFactory(
            cameraIdProvider,
            dataManagerProvider,
            cameraScriptPlayerProvider,
            networkStateManagerProvider,
            toolbarControllerProvider,
            navigationControllerProvider
        );
    }

    @Override
    public CameraVideoSettingsController get() {
        // Provider order must follow the controller's constructor: camera id, data manager, script
        // player, network state manager, toolbar controller, navigator. The six types are all
        // different, so a swapped pair would not compile.
        return new CameraVideoSettingsController(
            cameraIdProvider.get(),
            dataManagerProvider.get(),
            cameraScriptPlayerProvider.get(),
            networkStateManagerProvider.get(),
            toolbarControllerProvider.get(),
            navigationControllerProvider.get()
        );
    }
}
