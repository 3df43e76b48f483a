/*
 * Dagger factory that supplies the String held by an AlertOnboardingModule, through its get()
 * method or the static provideString().
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupStringFactory implements Factory<String> {
  private final AlertOnboardingModule module;

  public SetupStringFactory(AlertOnboardingModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideString(module);
  }

  public static SetupStringFactory create(AlertOnboardingModule module) {
    return new SetupStringFactory(module);
  }

  public static String provideString(AlertOnboardingModule instance) {
    // Throws a NullPointerException with this message when getStartedFrom() returns null, so a
    // null value never reaches the injected field.
    return Preconditions.checkNotNull(instance.getStartedFrom(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
