/*
 * Dagger factory that hands out the activity held by a PlayerModule. It is unscoped and asks the
 * module again on every get.
 */
package com.welvarel.controller.ui.activities.player;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {
  private final PlayerModule module;

  public ActivityFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityFactory create(PlayerModule module) {
    return new ActivityFactory(module);
  }

  public static Activity provideActivity(PlayerModule instance) {
    // If the module returns null, this throws NullPointerException with the message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
