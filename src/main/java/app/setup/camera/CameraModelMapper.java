/*
 * Stateless Func1 shared through INSTANCE that maps a DiscoveredCamera to its model string. call
 * casts its untyped argument, so any other input type throws ClassCastException.
 */
package app.setup.camera;

import com.welvarel.data.DiscoveredCamera;

import rx.functions.Func1;

public final class CameraModelMapper<T, R> implements Func1 {
    public static final CameraModelMapper INSTANCE = new CameraModelMapper<>();

    @Override
    public Object call(Object p1) {
        return toCameraModel((DiscoveredCamera) p1);
    }

    public final String toCameraModel(DiscoveredCamera camera) {
        return camera.getCameraModel();
    }

}
