/*
 * Contract for transforming a stream of discovered cameras, given a function that derives URL
 * parameters for each camera it receives.
 */
package app.setup.camera;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraUrlParams;
import rx.Observable;
import kotlin.jvm.functions.Function1;

public interface CameraTransformer {

    Observable<DiscoveredCamera> mapDiscoveredCameras(
            Observable<DiscoveredCamera> discoveredCameraObservable,
            Function1<? super DiscoveredCamera, CameraUrlParams> cameraUrlParams);
}
