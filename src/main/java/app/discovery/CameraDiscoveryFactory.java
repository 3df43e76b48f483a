/*
 * Supplies a CameraDiscovery over the finder list its provider returns. Each get() asks the
 * provider again and builds a new CameraDiscovery, so nothing is cached here.
 */
package app.discovery;

import app.discovery.camera.CameraDiscoverer;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class CameraDiscoveryFactory implements Factory<CameraDiscovery> {
    private final Provider<List<? extends CameraDiscoverer>> webCamFindersProvider;

    public CameraDiscoveryFactory(Provider<List<? extends CameraDiscoverer>> webCamFindersProvider) {
        this.webCamFindersProvider = webCamFindersProvider;
    }

    public static CameraDiscoveryFactory create(Provider<List<? extends CameraDiscoverer>> webCamFindersProvider) {
        return new CameraDiscoveryFactory(webCamFindersProvider);
    }

    @Override
    public CameraDiscovery get() {
        return new CameraDiscovery(webCamFindersProvider.get());
    }
}
