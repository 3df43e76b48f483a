/*
 * Supplies the AlertFlow binding. The CameraCreator goes through bindController, whose return
 * value is ignored, and the same object is returned after a null check.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertOnboardingModule_ProvideControllerFactory {
  public static AlertFlow provideController(AlertOnboardingModule module,
      CameraCreator controller) {
    module.bindController(controller);
    return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
  }
}
