/*
 * Factory that builds a new HostPortFragment on every get from four providers: data manager, id
 * callbacks, next callback and toolbar controller, read in that order. The static create method
 * forwards to the constructor with the same argument order. Neither checks for null, so a missing
 * provider only shows up when get runs.
 */
package app.setup.camera;

import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RemoteAddressPresenterFactory implements Factory<HostPortFragment> {
    /**
     * Set once in the constructor along with the three provider fields declared at the bottom.
     */
    private final Provider<CameraServiceManager> cameraDataManagerProvider;


    public static RemoteAddressPresenterFactory create(Provider<CameraServiceManager> cameraDataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider,
                                                      Provider<CameraSetupNextCallback> setupNextCallbackProvider, Provider<ToolbarController> toolbarControllerProvider) {
        return new RemoteAddressPresenterFactory(cameraDataManagerProvider, cameraIdCallbacksProvider,
                setupNextCallbackProvider, toolbarControllerProvider);
    }

    public RemoteAddressPresenterFactory(Provider<CameraServiceManager> cameraDataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraSetupNextCallback> setupNextCallbackProvider, Provider<ToolbarController> toolbarControllerProvider) {
        this.cameraDataManagerProvider = cameraDataManagerProvider;
        this.cameraIdCallbacksProvider = cameraIdCallbacksProvider;
        this.setupNextCallbackProvider = setupNextCallbackProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
    }

    @Override
    public HostPortFragment get() {
        // Each get asks every provider again, so instances share only what the providers
        // themselves share.
        return new HostPortFragment(RemoteAddressPresenterFactory.this.cameraDataManagerProvider.get(),
                                   RemoteAddressPresenterFactory.this.cameraIdCallbacksProvider.get(),
                                    RemoteAddressPresenterFactory.this.setupNextCallbackProvider.get(),
                                    RemoteAddressPresenterFactory.this.toolbarControllerProvider.get());
    }

    /**
     * Declared after the methods, but assigned in the constructor with the data manager provider.
     */
    private final  Provider<ToolbarController>       toolbarControllerProvider;
    private final  Provider<CameraSetupNextCallback>  setupNextCallbackProvider;
    private final  Provider<CameraIdCallbacks>    cameraIdCallbacksProvider;
}
