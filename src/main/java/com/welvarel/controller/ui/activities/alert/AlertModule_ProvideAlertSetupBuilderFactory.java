/*
 * Exposes the AlertSetupBuilder held by an AlertSetupParams as an injectable binding. The params
 * object is captured once at construction. Each get() calls getAlertSetupBuilder() again, so it
 * returns whatever the params hold at that moment. A null result throws NullPointerException with
 * the standard non-null message.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.AlertSetupBuilder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertModule_ProvideAlertSetupBuilderFactory implements Factory<AlertSetupBuilder> {
  private final AlertSetupParams alertSetupParams;

  public AlertModule_ProvideAlertSetupBuilderFactory(AlertSetupParams alertSetupParams) {
    this.alertSetupParams = alertSetupParams;
  }

  @Override
  public AlertSetupBuilder get() {
    return provideAlertSetupBuilder(alertSetupParams);
  }

  public static AlertModule_ProvideAlertSetupBuilderFactory create(
      AlertSetupParams alertSetupParams) {
    return new AlertModule_ProvideAlertSetupBuilderFactory(alertSetupParams);
  }

  public static AlertSetupBuilder provideAlertSetupBuilder(AlertSetupParams alertSetupParams) {
    return Preconditions.checkNotNull(alertSetupParams.getAlertSetupBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
