/*
 * Supplies the Advanceable setup state by returning getComponent() from AlertSetupParams, and
 * throws NullPointerException if that is null.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertModule_ProvideSetupStateFactory {
  public static Advanceable provideSetupState(AlertSetupParams alertSetupParams) {
    return Preconditions.checkNotNull(alertSetupParams.getComponent(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
