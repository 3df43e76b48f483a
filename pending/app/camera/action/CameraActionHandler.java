package app.camera.action;

import com.welvarel.data.DiscoveredCamera;

public interface CameraActionHandler {
   /**
    * Builds the action for the given camera.
    */
   j.b_2 createAction(DiscoveredCamera camera);
}
