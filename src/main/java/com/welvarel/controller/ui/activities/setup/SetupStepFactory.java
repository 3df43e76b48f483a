/*
 * Gets the SetupStep from the module's provideCameraRepository, passing lazy handles to the step
 * callback and connection checker so neither is built until used; a null result throws
 * NullPointerException.
 */
package com.welvarel.controller.ui.activities.setup;

import app.setup.camera.CameraConnectionChecker;
import app.setup.camera.SetupStep;
import app.setup.camera.SetupStepCallback;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupStepFactory {
  public static SetupStep provideSetupStep(CameraSetupModule instance,
      Lazy<SetupStepCallback> callback, Lazy<CameraConnectionChecker> connectionChecker) {
    return Preconditions.checkNotNull(instance.provideCameraRepository(callback, connectionChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
