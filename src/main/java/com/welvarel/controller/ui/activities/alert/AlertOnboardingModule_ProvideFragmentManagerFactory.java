/*
 * Supplies the onboarding activity's support FragmentManager as a binding. Each get() goes through
 * the static provideFragmentManager, which calls module.getFragmentManager() anew, so the manager
 * is looked up at injection time rather than stored. A null result throws NullPointerException.
 */
package com.welvarel.controller.ui.activities.alert;

import androidx.fragment.app.FragmentManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertOnboardingModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {
  private final AlertOnboardingModule module;

  public AlertOnboardingModule_ProvideFragmentManagerFactory(AlertOnboardingModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(module);
  }

  public static AlertOnboardingModule_ProvideFragmentManagerFactory create(
      AlertOnboardingModule module) {
    return new AlertOnboardingModule_ProvideFragmentManagerFactory(module);
  }

  public static FragmentManager provideFragmentManager(AlertOnboardingModule module) {
    return Preconditions.checkNotNull(module.getFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
