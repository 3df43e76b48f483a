/*
 * Exposes EntryModule's activity as a FragmentActivity binding for the deep-link router; get()
 * calls proxyFragmentManager, which reads getFragmentManager() each time and throws a
 * NullPointerException with the given message on null. The value is the activity itself, not a
 * fragment manager.
 */
package com.welvarel.ui.activities.entry;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EntryFragmentManagerFactory implements Factory<FragmentActivity> {
  private final EntryModule module;

  public EntryFragmentManagerFactory(EntryModule module) {
    this.module = module;
  }

  @Override
  public FragmentActivity get() {
    return proxyFragmentManager(module);
  }

  public static EntryFragmentManagerFactory create(EntryModule module) {
    return new EntryFragmentManagerFactory(module);
  }

  /** Proxies {@link EntryModule#getFragmentManager()}. */
  public static FragmentActivity proxyFragmentManager(EntryModule instance) {
    return Preconditions.checkNotNull(
        instance.getFragmentManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
