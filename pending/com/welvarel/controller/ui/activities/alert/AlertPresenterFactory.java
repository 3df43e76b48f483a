package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

/**
 * Dagger-style factory: each get() builds a new screen.
 */
public final class AlertPresenterFactory implements c.c.e_2<AlertOnboardingScreen> {

  private final e.a.a_2<Activity> activityProvider;

  public AlertPresenterFactory(
      e.a.a_2<Activity> activityProvider
  ) {
    this.activityProvider = activityProvider;
  }

  public static AlertPresenterFactory create(
      e.a.a_2<Activity> activityProvider
  ) {
    return new AlertPresenterFactory(
        activityProvider
    );
  }

  @Override
  public AlertOnboardingScreen get() {
    return new AlertOnboardingScreen(
        c.c.d_2.a(activityProvider)
    );
  }
}
