/*
 * Binds a String taken from AlertSetupParams; get() delegates to the static provideStartedFrom,
 * which throws NullPointerException when the value is null.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertModule_ProvideStartedFromFactory implements Factory<String> {
  private final AlertSetupParams alertSetupParams;

  public AlertModule_ProvideStartedFromFactory(AlertSetupParams alertSetupParams) {
    this.alertSetupParams = alertSetupParams;
  }

  @Override
  public String get() {
    return provideStartedFrom(alertSetupParams);
  }

  public static AlertModule_ProvideStartedFromFactory create(AlertSetupParams alertSetupParams) {
    return new AlertModule_ProvideStartedFromFactory(alertSetupParams);
  }

  /**
   * The value comes from getCameraId(), so this binding carries the params' camera id.
   */
  public static String provideStartedFrom(AlertSetupParams alertSetupParams) {
    return Preconditions.checkNotNull(alertSetupParams.getCameraId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
