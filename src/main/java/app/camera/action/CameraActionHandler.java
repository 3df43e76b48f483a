/*
 * Turns one camera into a Completable that runs an action.
 */
package app.camera.action;

import com.welvarel.data.DiscoveredCamera;

public interface CameraActionHandler {
   rx.Completable createAction(DiscoveredCamera camera);
}
