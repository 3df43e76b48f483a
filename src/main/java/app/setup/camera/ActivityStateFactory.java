/*
 * Dagger factory that builds a SetupStepCallback from an Activity and a CameraSetupNextCallback,
 * each pulled from its own provider at the moment get() runs.
 */
package app.setup.camera;

import android.app.Activity;
import com.welvarel.controller.ui.activities.setup.CameraSetupNextCallback;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityStateFactory implements Factory<SetupStepCallback> {
  private final Provider<Activity> activityProvider;

  private final Provider<CameraSetupNextCallback> screenProvider;

  public ActivityStateFactory(
      Provider<Activity> activityProvider, Provider<CameraSetupNextCallback> screenProvider) {
    this.activityProvider = activityProvider;
    this.screenProvider = screenProvider;
  }

  /**
   * Nothing is cached here: every get() asks both providers again and constructs a fresh
   * SetupStepCallback, so any single-instance scoping has to come from the caller, for example by
   * wrapping this factory in DoubleCheck.
   */
  @Override
  public SetupStepCallback get() {
    return new SetupStepCallback(activityProvider.get(), screenProvider.get());
  }

  public static ActivityStateFactory create(
      Provider<Activity> activityProvider, Provider<CameraSetupNextCallback> screenProvider) {
    return new ActivityStateFactory(activityProvider, screenProvider);
  }
}
