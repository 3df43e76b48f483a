/*
 * Factory for CameraNameFragment objects. It keeps one Provider per dependency, and each get
 * builds a new instance from fresh provider values. The config queue is the exception: it is
 * handed over as a Dagger Lazy through DoubleCheck.lazy. That Lazy asks its provider only on first
 * use and reuses that one value afterwards. create and the constructor take the same seven
 * providers in the same order.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.camera.db.schema.DatabaseManager;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.cameras.CameraConfigQueue;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraNamePresenterFactory implements Factory<CameraNameFragment> {
    /**
     * Set once in the constructor with the six provider fields declared at the bottom of the
     * class.
     */
    private final Provider<CameraServiceManager> dataManagerProvider;

    /**
     * Only forwards to the constructor; nothing is checked for null, so a null provider fails only
     * when get runs.
     */
    public static CameraNamePresenterFactory create( Provider<CameraServiceManager> dataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider,
           Provider<CameraSetupNextCallback> setupNextCallbackProvider,  Provider<DatabaseManager> navigationProvider,
           Provider<ToolbarController> toolbarControllerProvider, Provider<CameraConfigQueue> cameraVersionProvider, Provider<AnalyticsTracker> managerProvider) {
        return new CameraNamePresenterFactory(dataManagerProvider,  cameraIdCallbacksProvider,  setupNextCallbackProvider,  navigationProvider,
               toolbarControllerProvider,  cameraVersionProvider,  managerProvider);
    }

    public CameraNamePresenterFactory(Provider<CameraServiceManager> dataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider,
         Provider<CameraSetupNextCallback> setupNextCallbackProvider, Provider<DatabaseManager> navigationProvider,
            Provider<ToolbarController> toolbarControllerProvider,  Provider<CameraConfigQueue> cameraVersionProvider, Provider<AnalyticsTracker> managerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.cameraIdCallbacksProvider = cameraIdCallbacksProvider;
        this.setupNextCallbackProvider = setupNextCallbackProvider;
        this.navigationProvider = navigationProvider;
        this.toolbarControllerProvider = toolbarControllerProvider;
        this.cameraVersionProvider = cameraVersionProvider;
        this.managerProvider = managerProvider;
    }

    @Override
    public CameraNameFragment get() {
        // The order must match the CameraNameFragment constructor: data manager, id callbacks,
        // next callback, database manager, toolbar controller, lazy config queue, analytics
        // tracker.
        return new CameraNameFragment(CameraNamePresenterFactory.this.dataManagerProvider.get(),
                                     CameraNamePresenterFactory.this.cameraIdCallbacksProvider.get(),
                                     CameraNamePresenterFactory.this.setupNextCallbackProvider.get(),
                                      CameraNamePresenterFactory.this.navigationProvider.get(),
                                      CameraNamePresenterFactory.this.toolbarControllerProvider.get(),
                                      DoubleCheck.lazy(CameraNamePresenterFactory.this.cameraVersionProvider),
                                      CameraNamePresenterFactory.this.managerProvider.get());
    }

    private final  Provider<CameraIdCallbacks>   cameraIdCallbacksProvider;
    private final  Provider<CameraSetupNextCallback> setupNextCallbackProvider;
    private final  Provider<DatabaseManager>      navigationProvider;
    private final  Provider<ToolbarController>   toolbarControllerProvider;
    private final  Provider<CameraConfigQueue> cameraVersionProvider;
    private final  Provider<AnalyticsTracker>managerProvider;
}
