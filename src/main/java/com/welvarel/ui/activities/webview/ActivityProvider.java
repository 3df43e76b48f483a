/*
 * Supplies the Activity held by an ActivityModule to the component graph; get() and the static
 * proxy both read ActivityModule.activity() and throw a NullPointerException with a fixed message
 * if it returns null.
 */
package com.welvarel.ui.activities.webview;

import static dagger.internal.Preconditions.checkNotNull;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityProvider implements Factory<Activity> {
  private final ActivityModule activityModule;

  public ActivityProvider(ActivityModule activityModule) {
    this.activityModule = activityModule;
  }

  @Override
  public Activity get() {
    // Each call reads the module again, but the component wraps this factory in DoubleCheck, so
    // only the first lookup reaches here.
    return proxyActivity(activityModule);
  }

  public static ActivityProvider create(ActivityModule activityModule) {
    return new ActivityProvider(activityModule);
  }

  /**
  * Proxies {@link ActivityModule#activity()}.
  *
  */
  public static Activity proxyActivity(ActivityModule instance) {
    return checkNotNull(instance.activity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
