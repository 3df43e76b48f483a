/*
 * Contract that exposes only a camera service manager. DefaultImpls holds the shared bodies:
 * creating a discovered camera saves it, and registering one updates it. Each returns the
 * manager's observable of the camera.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;
import rx.Observable;

public interface DiscoveredCameraRegistry {
    CameraServiceManager getManager();

    final class DefaultImpls {
        public static Observable<DiscoveredCamera> createCamera(
                DiscoveredCameraRegistry registry, DiscoveredCamera createCamera) {
            return registry.getManager().saveDiscoveredCamera(createCamera);
        }

        public static Observable<DiscoveredCamera> registerCamera(
                DiscoveredCameraRegistry registry, DiscoveredCamera newCamera) {
            return registry.getManager().updateDiscoveredCamera(newCamera);
        }
    }
}
