/*
 * Rx action that forwards each DiscoveredCamera it receives to logCameraAnalytics on the
 * CameraNameFragment given at construction.
 */
package app.setup.camera;

import com.welvarel.data.DiscoveredCamera;

import rx.functions.Action1;

public final class CameraFoundCallback<T> implements Action1<DiscoveredCamera> {
    final CameraNameFragment presenter;

    public CameraFoundCallback(CameraNameFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call(DiscoveredCamera it) {
        CameraNameFragment presenter = this.presenter;
        presenter.logCameraAnalytics(it);
    }
}
