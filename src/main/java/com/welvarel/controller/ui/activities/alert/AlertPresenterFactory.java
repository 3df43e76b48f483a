/*
 * Dagger factory that builds a new AlertTutorial on each get call, handing it the Activity
 * provider wrapped by DoubleCheck.lazy so the Activity is resolved only once, on first use.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

public final class AlertPresenterFactory implements dagger.internal.Factory<AlertTutorial> {

  private final javax.inject.Provider<Activity> activityProvider;

  public AlertPresenterFactory(
      javax.inject.Provider<Activity> activityProvider
  ) {
    this.activityProvider = activityProvider;
  }

  public static AlertPresenterFactory create(
      javax.inject.Provider<Activity> activityProvider
  ) {
    return new AlertPresenterFactory(
        activityProvider
    );
  }

  @Override
  public AlertTutorial get() {
    return new AlertTutorial(
        dagger.internal.DoubleCheck.lazy(activityProvider)
    );
  }
}
