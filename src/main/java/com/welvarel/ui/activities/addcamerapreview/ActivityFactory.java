/*
 * Dagger factory that hands out the module's activity. provideActivity throws NullPointerException
 * with the given message if the module holds null, and get simply delegates to it.
 */
package com.welvarel.ui.activities.addcamerapreview;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final AddCameraPreviewModule module;

  public ActivityFactory(AddCameraPreviewModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(AddCameraPreviewModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(AddCameraPreviewModule module) {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
