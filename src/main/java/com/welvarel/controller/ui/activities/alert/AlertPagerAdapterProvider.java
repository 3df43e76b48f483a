/*
 * Builds a new AlertPagerAdapter from whatever FragmentManager its provider returns when get is
 * called.
 */
package com.welvarel.controller.ui.activities.alert;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlertPagerAdapterProvider implements Factory<AlertPagerAdapter> {
  private final Provider<FragmentManager> fragmentManagerProvider;

  public AlertPagerAdapterProvider(Provider<FragmentManager> fragmentManagerProvider) {
    this.fragmentManagerProvider = fragmentManagerProvider;
  }

  public static AlertPagerAdapterProvider create(
      Provider<FragmentManager> fragmentManagerProvider) {
    return new AlertPagerAdapterProvider(fragmentManagerProvider);
  }

  @Override
  public AlertPagerAdapter get() {
    // No caching happens here; the onboarding component wraps this factory in DoubleCheck to keep
    // a single adapter.
    return new AlertPagerAdapter(fragmentManagerProvider.get());
  }
}
