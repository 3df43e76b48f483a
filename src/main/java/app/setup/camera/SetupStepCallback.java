/*
 * SetupStep that forwards onStep to a CameraSetupNextCallback as navigateNext(0); the activity
 * argument is null-checked but not kept.
 */
package app.setup.camera;

import android.app.Activity;

import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;

import kotlin.jvm.internal.Intrinsics;

public final class SetupStepCallback implements SetupStep {
  private final CameraSetupNextCallback callback;

  /**
   * Static accessor through which onStep reads the callback.
   */
  public static final CameraSetupNextCallback getCallback(SetupStepCallback setupStepCallback) {
    return setupStepCallback.callback;
  }

  public SetupStepCallback(Activity activity, CameraSetupNextCallback cameraSetupNextCallback) {
    // Both checks throw at construction when an argument is null, naming the parameter.
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    Intrinsics.checkParameterIsNotNull(cameraSetupNextCallback, "callback");
    this.callback = cameraSetupNextCallback;
  }

  @Override public void onStep() {
    getCallback(this).navigateNext(0);
  }
}
