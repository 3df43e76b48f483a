package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertOnboardingModule_ProvideControllerFactory implements Factory<AlertFlow> {
  /**
   * Returns the given presenter as the AlertFlow for onboarding.
   */
  public static AlertFlow provideController(AlertOnboardingModule module,
      AlertOnboardingPresenter controller) {
    module.bindController(controller);
    return Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
  }
}
