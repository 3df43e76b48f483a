/*
 * Maps a CameraAndFeaturesResult to its DiscoveredCamera for Rx chains; call casts its untyped
 * argument and delegates to extractCamera, and the field-less INSTANCE can be shared.
 */
package app.camera.controls;

import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;
import com.welvarel.data.DiscoveredCamera;

import rx.functions.Func1;

public final class CameraExtractor<T, R> implements Func1 {
    public static final CameraExtractor INSTANCE = new CameraExtractor();

    @Override
    public Object call(Object o) {
        return extractCamera((CameraAndFeaturesResult) o);
    }

    public final DiscoveredCamera extractCamera(CameraAndFeaturesResult result) {
        return result.getCamera();
    }
}
