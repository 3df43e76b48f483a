/*
 * Builds a CameraSettingsInternalController from six providers, taking one value from each
 * provider on every get call and passing them to the constructor in a fixed order. Nothing is
 * cached, so each get returns a new controller. The static create method only wraps the
 * constructor.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import dagger.internal.Factory;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import javax.inject.Provider;

public final class CameraSettingsFactory implements Factory<CameraSettingsInternalController> {
    /**
     * Supplies the String passed as the controller's first constructor argument.
     */
    private final Provider<String> nameProvider;

    /**
     * Supplies a NetworkStateManager, which becomes the controller's second argument.
     */
    private final Provider<NetworkStateManager> cameraProvider;

    /**
     * Supplies a Navigator, which becomes the third argument.
     */
    private final Provider<Navigator> scriptProvider;

    private final Provider<CameraServiceManager> managerProvider;

    private final Provider<CameraScriptPlayer> playerProvider;

    /**
     * Supplies a ToolbarController, which becomes the sixth and last argument.
     */
    private final Provider<ToolbarController> viewProvider;

    public CameraSettingsFactory(Provider<String> nameProvider, Provider<NetworkStateManager> cameraProvider, Provider<Navigator> scriptProvider, Provider<CameraServiceManager> managerProvider, Provider<CameraScriptPlayer> playerProvider, Provider<ToolbarController> viewProvider) {
        this.nameProvider = nameProvider;
        this.cameraProvider = cameraProvider;
        this.scriptProvider = scriptProvider;
        this.managerProvider = managerProvider;
        this.playerProvider = playerProvider;
        this.viewProvider = viewProvider;
    }

    public static CameraSettingsFactory create(Provider<String> nameProvider, Provider<NetworkStateManager> cameraProvider, Provider<Navigator> scriptProvider, Provider<CameraServiceManager> managerProvider, Provider<CameraScriptPlayer> playerProvider, Provider<ToolbarController> viewProvider) {
        return new CameraSettingsFactory(nameProvider, cameraProvider, scriptProvider, managerProvider, playerProvider, viewProvider);
    }

    @Override
    public CameraSettingsInternalController get() {
        // Each call asks every provider again, so whether dependencies are shared between
        // controllers depends only on how each provider is bound.
        return new CameraSettingsInternalController(this.nameProvider.get(), this.cameraProvider.get(), this.scriptProvider.get(), this.managerProvider.get(), this.playerProvider.get(), this.viewProvider.get());
    }
}
