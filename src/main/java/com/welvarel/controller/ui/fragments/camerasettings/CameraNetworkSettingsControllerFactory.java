/*
 * Supplies CameraNetworkSettingsController instances for dependency injection. It holds one
 * Provider per constructor argument. On each get call it asks every provider for a value and
 * passes the values to the controller constructor in a fixed order. Because get builds a new
 * controller each time, any reuse or scoping depends on how the factory is wired, not on this
 * class.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.camera.action.HookRegistry;
import app.navigation.ToolbarController;
import dagger.internal.Factory;
import com.welvarel.controller.ui.activities.camerasettings.FragmentNavigator;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import javax.inject.Provider;

public final class CameraNetworkSettingsControllerFactory implements Factory<CameraNetworkSettingsController> {
    /**
     * Provides the camera id string passed as the controller's first constructor argument.
     */
    private final Provider<String> cameraIdProvider;
    private final Provider<HookRegistry> hookRegistryProvider;
    private final Provider<ToolbarController> toolbarControllerProvider;
    private final Provider<OwlrServiceManager> serviceManagerProvider;
    private final Provider<CameraSetupNextCallback> cameraSetupNextCallbackProvider;
    private final Provider<FragmentNavigator> navigatorProvider;
    private final Provider<CameraServiceManager> cameraServiceManagerProvider;

    /**
     * Only stores the providers; no dependency is resolved until get is called.
     */
    public CameraNetworkSettingsControllerFactory(Provider<String> cameraIdProvider, Provider<HookRegistry> hookRegistryProvider, Provider<ToolbarController> toolbarControllerProvider,
            Provider<OwlrServiceManager> serviceManagerProvider, Provider<CameraSetupNextCallback> cameraSetupNextCallbackProvider, Provider<FragmentNavigator> navigatorProvider, Provider<CameraServiceManager> cameraServiceManagerProvider) {
        this.cameraIdProvider = cameraIdProvider;
        this.hookRegistryProvider = hookRegistryProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.cameraSetupNextCallbackProvider = cameraSetupNextCallbackProvider;
        this.navigatorProvider = navigatorProvider;
        this.cameraServiceManagerProvider = cameraServiceManagerProvider;
    }

    /**
     * Static equivalent of the constructor, taking the providers in the same order.
     */
    public static CameraNetworkSettingsControllerFactory create(Provider<String> cameraIdProvider, Provider<HookRegistry> hookRegistryProvider, Provider<ToolbarController> toolbarControllerProvider, Provider<OwlrServiceManager> serviceManagerProvider, Provider<CameraSetupNextCallback> cameraSetupNextCallbackProvider, Provider<FragmentNavigator> navigatorProvider, Provider<CameraServiceManager> cameraServiceManagerProvider) {
        return new CameraNetworkSettingsControllerFactory(cameraIdProvider, hookRegistryProvider, toolbarControllerProvider, serviceManagerProvider, cameraSetupNextCallbackProvider, navigatorProvider, cameraServiceManagerProvider);
    }

    @Override
    public CameraNetworkSettingsController get() {
        // Argument order must match the CameraNetworkSettingsController constructor, and the
        // providers are read left to right, so the camera id is requested first. Each call yields
        // a new controller, whatever the providers return.
        return new CameraNetworkSettingsController(this.cameraIdProvider.get(), this.hookRegistryProvider.get(), this.toolbarControllerProvider.get(), this.serviceManagerProvider.get(), this.cameraSetupNextCallbackProvider.get(), this.navigatorProvider.get(), this.cameraServiceManagerProvider.get());
    }
}
