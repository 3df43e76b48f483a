/*
 * Supplies the onboarding camera id as a String binding by reading module.getCameraId() on each
 * get(). The module's constructor already refuses a null id, and the null check here repeats that
 * guarantee.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertOnboardingModule_ProvideCameraIdFactory implements Factory<String> {
  private final AlertOnboardingModule module;

  public AlertOnboardingModule_ProvideCameraIdFactory(AlertOnboardingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideCameraId(module);
  }

  public static AlertOnboardingModule_ProvideCameraIdFactory create(AlertOnboardingModule module) {
    return new AlertOnboardingModule_ProvideCameraIdFactory(module);
  }

  public static String provideCameraId(AlertOnboardingModule module) {
    return Preconditions.checkNotNull(module.getCameraId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
