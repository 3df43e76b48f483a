/*
 * Exposes EntryModule's activity as an Activity binding; get() calls proxyActivity, which reads
 * getActivity() each time and throws a NullPointerException with the given message on null, which
 * a built module cannot return because its constructor rejects null.
 */
package com.welvarel.ui.activities.entry;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntryActivityFactory implements Factory<Activity> {
  private final EntryModule module;

  public EntryActivityFactory(EntryModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return proxyActivity(module);
  }

  public static EntryActivityFactory create(EntryModule module) {
    return new EntryActivityFactory(module);
  }

  /**
   * Proxies {@link EntryModule#getActivity()}.
   */
  public static Activity proxyActivity(EntryModule instance) {
    return Preconditions.checkNotNull(
        instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
