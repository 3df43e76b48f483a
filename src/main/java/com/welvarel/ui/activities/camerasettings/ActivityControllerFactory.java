/*
 * Supplies a new CameraPreviewPage on every get() call, built around whatever Activity the
 * injected provider returns; caching is left to the caller, which in the camera-settings component
 * wraps this factory in DoubleCheck.
 */
package com.welvarel.ui.activities.camerasettings;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityControllerFactory implements Factory<CameraPreviewPage> {
  private final Provider<Activity> activityProvider;

  public ActivityControllerFactory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public CameraPreviewPage get() {
    return new CameraPreviewPage(activityProvider.get());
  }

  public static ActivityControllerFactory create(Provider<Activity> activityProvider) {
    return new ActivityControllerFactory(activityProvider);
  }
}
