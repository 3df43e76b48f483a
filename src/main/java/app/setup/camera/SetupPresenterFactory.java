/*
 * Dagger factory for CameraAccessPresenter. Each get() resolves all seven providers in the order
 * of the presenter constructor's parameters and builds a new presenter from the results. Nothing
 * is cached here, so reuse has to come from a scoping wrapper. The bootstrapper slot accepts any
 * CameraTransformer, such as CameraStreamBootstrapper.
 */
package app.setup.camera;

import app.analytics.AnalyticsTracker;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SetupPresenterFactory implements Factory<CameraAccessPresenter> {
    private final Provider<CameraServiceManager> cameraDataManagerProvider;

    private final Provider<CameraIdCallbacks> cameraIdCallbacksProvider;

    private final Provider<CameraSetupNextCallback> setupCallbacksProvider;

    /**
     * Carries the ToolbarController; the three fields after it carry, in order, AnalyticsTracker,
     * CameraConfigSource and CameraTransformer, so match them by type.
     */
    private final Provider<ToolbarController> cameraRepositoryProvider;

    private final Provider<AnalyticsTracker> cameraControllerProvider;

    private final Provider<CameraConfigSource> cameraScriptProvider;

    private final Provider<CameraTransformer> bootstrapperProvider;

    /**
     * Stores each provider unresolved; nothing is requested from them until get() is called.
     */
    public SetupPresenterFactory(Provider<CameraServiceManager> cameraDataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraSetupNextCallback> setupCallbacksProvider, Provider<ToolbarController> cameraRepositoryProvider, Provider<AnalyticsTracker> cameraControllerProvider, Provider<CameraConfigSource> cameraScriptProvider, Provider<CameraTransformer> bootstrapperProvider) {
        this.cameraDataManagerProvider = cameraDataManagerProvider;
        this.cameraIdCallbacksProvider = cameraIdCallbacksProvider;
        this.setupCallbacksProvider = setupCallbacksProvider;
        this.cameraRepositoryProvider = cameraRepositoryProvider;
        this.cameraControllerProvider = cameraControllerProvider;
        this.cameraScriptProvider = cameraScriptProvider;
        this.bootstrapperProvider = bootstrapperProvider;
    }

    @Override
    public CameraAccessPresenter get() {
        // Providers are resolved left to right, so a provider that throws stops construction
        // before any later provider is asked.
        return new CameraAccessPresenter(cameraDataManagerProvider.get(), cameraIdCallbacksProvider.get(), setupCallbacksProvider.get(), cameraRepositoryProvider.get(), cameraControllerProvider.get(), cameraScriptProvider.get(), bootstrapperProvider.get());
    }

    /**
     * Static entry point matching the constructor; it resolves nothing until get() is called.
     */
    public static SetupPresenterFactory create(Provider<CameraServiceManager> cameraDataManagerProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraSetupNextCallback> setupCallbacksProvider, Provider<ToolbarController> cameraRepositoryProvider, Provider<AnalyticsTracker> cameraControllerProvider, Provider<CameraConfigSource> cameraScriptProvider, Provider<CameraTransformer> bootstrapperProvider) {
        return new SetupPresenterFactory(cameraDataManagerProvider, cameraIdCallbacksProvider, setupCallbacksProvider, cameraRepositoryProvider, cameraControllerProvider, cameraScriptProvider, bootstrapperProvider);
    }
}
