/*
 * Pairs an activity class with an asynchronous per-camera check of whether the action is enabled.
 */
package app.camera.action;

import com.welvarel.data.DiscoveredCamera;

import rx.Single;

public interface CameraActionDescriptor {
   Class<? extends androidx.appcompat.app.AppCompatActivity> getScreenClass();

   Single<Boolean> checkEnabled(DiscoveredCamera camera);
}
