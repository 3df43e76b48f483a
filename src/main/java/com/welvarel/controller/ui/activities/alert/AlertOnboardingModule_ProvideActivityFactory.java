/*
 * Exposes the onboarding module's activity as an Activity binding. The module is captured at
 * construction, and each get() calls the static provideActivity, which reads getActivity() and
 * throws NullPointerException on null.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertOnboardingModule_ProvideActivityFactory implements Factory<Activity> {
  private final AlertOnboardingModule module;

  public AlertOnboardingModule_ProvideActivityFactory(AlertOnboardingModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static AlertOnboardingModule_ProvideActivityFactory create(
      AlertOnboardingModule module) {
    return new AlertOnboardingModule_ProvideActivityFactory(module);
  }

  public static Activity provideActivity(AlertOnboardingModule module) {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
