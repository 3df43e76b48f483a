/*
 * Injection helpers for the onboarding activity, each of which stores one dependency straight into
 * a field of the activity it is given. The method names do not match the fields they set.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;
import dagger.MembersInjector;

public final class AlertOnboardingActivityMembersInjector
    {
  public static void injectViewModel(
      AlertOnboardingActivity instance, CameraCreator viewModel) {
    instance.controller = viewModel;
  }

  public static void injectTracker(
      AlertOnboardingActivity instance, BillingManager2 tracker) {
    instance.billingController = tracker;
  }
}
