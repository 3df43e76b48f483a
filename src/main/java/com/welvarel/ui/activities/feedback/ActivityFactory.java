/*
 * Dagger factory that hands out the Activity held by FeedBackModule, failing fast if the module
 * returns null.
 */
package com.welvarel.ui.activities.feedback;

import android.app.Activity;

public final class ActivityFactory implements dagger.internal.Factory<Activity> {
  private final FeedBackModule module;

  public ActivityFactory(FeedBackModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(FeedBackModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(FeedBackModule instance) {
    Activity activity = instance.provideActivity();
    // Throws NullPointerException with this message when the module's activity is null, instead of
    // returning it.
    dagger.internal.Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
    return activity;
  }
}
