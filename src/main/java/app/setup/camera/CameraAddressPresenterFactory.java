/*
 * Builds CameraAddressPresenter instances for Dagger. It holds one Provider per constructor
 * dependency, and on each get call it asks every provider for a value and passes the values in
 * constructor order. Nothing is cached here, so each get returns a new presenter built from
 * whatever the providers give at that moment. The static create method and the public constructor
 * take the same six providers in the same order.
 */
package app.setup.camera;

import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraSetupManager;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraAddressPresenterFactory implements Factory<CameraAddressPresenter> {
    /**
     * Set once in the constructor along with the five provider fields declared at the bottom of
     * the class.
     */
    private final Provider<CameraServiceManager> cameraDataManagerProvider;

    /**
     * Only forwards to the constructor; no provider is checked for null, so a null one fails only
     * when get runs.
     */
    public static CameraAddressPresenterFactory create(Provider<CameraServiceManager> cameraDataManagerProvider, Provider<CameraSetupNextCallback> setupNextCallbackProvider,
                                                       Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraSetupManager> cameraScriptPlayerProvider,
                                                       Provider<ToolbarController> toolbarControllerProvider,
                                                       Provider<Navigator> navigationControllerProvider) {
        return new CameraAddressPresenterFactory(cameraDataManagerProvider, setupNextCallbackProvider,
                cameraIdCallbacksProvider, cameraScriptPlayerProvider, toolbarControllerProvider, navigationControllerProvider);
    }

    public CameraAddressPresenterFactory(Provider<CameraServiceManager> cameraDataManagerProvider,
                                         Provider<CameraSetupNextCallback> setupNextCallbackProvider,
                                         Provider<CameraIdCallbacks> cameraIdCallbacksProvider,
                                         Provider<CameraSetupManager> cameraScriptPlayerProvider,
                                         Provider<ToolbarController> toolbarControllerProvider,
                                         Provider<Navigator> navigationControllerProvider) {
        this.cameraDataManagerProvider = cameraDataManagerProvider;
        this.setupNextCallbackProvider = setupNextCallbackProvider;
        this.cameraIdCallbacksProvider = cameraIdCallbacksProvider;
        this.cameraScriptPlayerProvider = cameraScriptPlayerProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
        this.navigationControllerProvider = navigationControllerProvider;
    }

    @Override
    public CameraAddressPresenter get() {
        // The order must follow CameraAddressPresenter's constructor: data manager, next callback,
        // id callbacks, setup manager, toolbar controller, navigator.
        return (CameraAddressPresenter)new CameraAddressPresenter(CameraAddressPresenterFactory.this.cameraDataManagerProvider.get(),
                                                                 CameraAddressPresenterFactory.this.setupNextCallbackProvider.get(),
                                                                 CameraAddressPresenterFactory.this.cameraIdCallbacksProvider.get(),
                                                                 CameraAddressPresenterFactory.this.cameraScriptPlayerProvider.get(),
                                                                 CameraAddressPresenterFactory.this.toolbarControllerProvider.get(),
                                                                 CameraAddressPresenterFactory.this.navigationControllerProvider.get());
    }

    /**
     * Declared after the methods, but assigned in the constructor like the field at the top.
     */
    private final Provider<Navigator>      navigationControllerProvider;
    private final Provider<CameraSetupManager> cameraScriptPlayerProvider;
    private final Provider<CameraSetupNextCallback> setupNextCallbackProvider;
    private final Provider<ToolbarController>      toolbarControllerProvider;
    private final Provider<CameraIdCallbacks>   cameraIdCallbacksProvider;
}
