package app.camera.action;

import com.welvarel.data.DiscoveredCamera;

import j.k_2;

public interface CameraActionDescriptor {
   /**
    * Screen that hosts the action. checkEnabled reports whether the action applies to the camera.
    */
   Class<? extends androidx.appcompat.app.d_2> getScreenClass();

   k_2<Boolean> checkEnabled(DiscoveredCamera camera);
}
