/*
 * Supplies the Activity held by a VideoPlayerModule to the provider graph. Both get() and the
 * static provideActivity read module.getActivity() and throw a NullPointerException if it returns
 * null.
 */
package com.welvarel.ui.activities.player;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final VideoPlayerModule module;

  public ActivityFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(VideoPlayerModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(VideoPlayerModule module) {
    // The module returns its VideoPlayerActivity, so this binding is the screen's own activity.
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
