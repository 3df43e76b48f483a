/*
 * Dagger factory that builds a new CameraStreamBootstrapper on each get(), using the
 * CameraScriptPlayer its provider returns at that moment.
 */
package app.setup.camera;

import com.welvarel.io.cameras.CameraScriptPlayer;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraStreamBootstrapperFactory implements Factory<CameraStreamBootstrapper> {

    private final Provider<CameraScriptPlayer> cameraScriptPlayerProvider;

    public CameraStreamBootstrapperFactory(Provider<CameraScriptPlayer> cameraScriptPlayerProvider) {
        this.cameraScriptPlayerProvider = cameraScriptPlayerProvider;
    }

    @Override
    public CameraStreamBootstrapper get() {
        return new CameraStreamBootstrapper(cameraScriptPlayerProvider.get());
    }

    /**
     * Only stores the provider; no CameraScriptPlayer is requested until get() is called.
     */
    public static CameraStreamBootstrapperFactory create(Provider<CameraScriptPlayer> cameraScriptPlayerProvider) {
        return new CameraStreamBootstrapperFactory(cameraScriptPlayerProvider);
    }
}
