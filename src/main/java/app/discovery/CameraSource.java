package app.discovery;

import com.welvarel.data.DiscoveredCamera;

import rx.Observable;

/**
 * A source of discovered cameras.
 */
public interface CameraSource {

    /**
     * Emits each discovered camera; completion depends on the implementation.
     */
    Observable<DiscoveredCamera> findCameras();
}
