/*
 * Looks up the config for each discovered camera by passing it to the CameraConfigSource given at
 * construction. PlayerModule applies it inside flatMapSingle.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.data.CameraConfig;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraConfigSource;

import rx.Single;
import rx.functions.Func1;

final class CameraConfigFunc implements Func1<DiscoveredCamera, Single<CameraConfig>> {

        @Override
        public Single<CameraConfig> call(DiscoveredCamera camera) {
            CameraConfigSource source = cameraFinderManager;
            // A null camera throws here instead of being passed on to the source.
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
            return source.getCameraConfig(camera);
        }

    final  CameraConfigSource cameraFinderManager;
    CameraConfigFunc(CameraConfigSource cameraFinderManager) {
        this.cameraFinderManager = cameraFinderManager;
    }
}
