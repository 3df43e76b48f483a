/*
 * Dagger factory that constructs a new CameraConnectionChecker on every get(), taking the
 * callback, camera-id callbacks and camera data manager from their providers at that moment.
 */
package app.setup.camera;

import com.welvarel.controller.ui.activities.setup.CameraIdCallbacks;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import com.welvarel.io.managers.CameraServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraConnectionCheckerFactory implements Factory<CameraConnectionChecker> {

    private final Provider<CameraSetupNextCallback> callbackProvider;

    private final Provider<CameraIdCallbacks> cameraIdCallbacksProvider;

    private final Provider<CameraServiceManager> cameraDataManagerProvider;

    public CameraConnectionCheckerFactory(Provider<CameraSetupNextCallback> callbackProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraServiceManager> cameraDataManagerProvider) {
        this.callbackProvider = callbackProvider;
        this.cameraIdCallbacksProvider = cameraIdCallbacksProvider;
        this.cameraDataManagerProvider = cameraDataManagerProvider;
    }

    @Override
    public CameraConnectionChecker get() {
        // Nothing is cached here, so two get() calls yield two checkers; any single-instance
        // behaviour has to come from a wrapper such as DoubleCheck.
        return new CameraConnectionChecker(callbackProvider.get(), cameraIdCallbacksProvider.get(), cameraDataManagerProvider.get());
    }

    /**
     * Static entry point equivalent to the constructor; it only stores the providers and resolves
     * none of them.
     */
    public static CameraConnectionCheckerFactory create(Provider<CameraSetupNextCallback> callbackProvider, Provider<CameraIdCallbacks> cameraIdCallbacksProvider, Provider<CameraServiceManager> cameraDataManagerProvider) {
        return new CameraConnectionCheckerFactory(callbackProvider, cameraIdCallbacksProvider, cameraDataManagerProvider);
    }
}
