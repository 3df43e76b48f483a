/*
 * Supplies the Activity held by an AlertSetupParams as an injectable binding. get() delegates to
 * the static provideActivity, which reads getActivity() again on each call and throws
 * NullPointerException when it returns null.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlertModule_ProvideActivityFactory implements Factory<Activity> {
  private final AlertSetupParams alertSetupParams;

  public AlertModule_ProvideActivityFactory(AlertSetupParams alertSetupParams) {
    this.alertSetupParams = alertSetupParams;
  }

  @Override
  public Activity get() {
    return provideActivity(alertSetupParams);
  }

  public static AlertModule_ProvideActivityFactory create(AlertSetupParams alertSetupParams) {
    return new AlertModule_ProvideActivityFactory(alertSetupParams);
  }

  /**
   * Static so the same lookup can run without a factory instance.
   */
  public static Activity provideActivity(AlertSetupParams alertSetupParams) {
    return Preconditions.checkNotNull(alertSetupParams.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
