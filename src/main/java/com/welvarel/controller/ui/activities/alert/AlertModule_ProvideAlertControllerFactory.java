/*
 * Supplies the AlertProvider binding: it registers the given CameraAlertProvider with the setup
 * params through asController, then returns that same controller after a null check.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertModule_ProvideAlertControllerFactory {
  public static AlertProvider provideAlertController(AlertSetupParams alertSetupParams,
      AlertProvider.CameraAlertProvider controller) {
    alertSetupParams.asController(controller);
    return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
  }
}
