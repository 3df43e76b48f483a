/*
 * Builds a DeepLinkRouter from three providers, resolved in the order activity, preferences,
 * navigator on each get(). Nothing is cached here and every get() makes a new router, so getting
 * one router per component depends on the caller wrapping this factory in DoubleCheck, as
 * EntryComponentImpl does. A null from any provider fails in the router's own constructor checks.
 */
package com.welvarel.ui.activities.entry;

import androidx.fragment.app.FragmentActivity;

import app.preferences.OwlrPreferences;
import app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeepLinkRouterFactory implements Factory<DeepLinkRouter> {
  private final Provider<FragmentActivity> activityProvider;

  private final Provider<OwlrPreferences> localPreferenceProvider;

  private final Provider<Navigator> navigationProvider;

  public DeepLinkRouterFactory(
      Provider<FragmentActivity> activityProvider,
      Provider<OwlrPreferences> localPreferenceProvider,
      Provider<Navigator> navigationProvider) {
    this.activityProvider = activityProvider;
    this.localPreferenceProvider = localPreferenceProvider;
    this.navigationProvider = navigationProvider;
  }

  @Override
  public DeepLinkRouter get() {
    return new DeepLinkRouter(
        activityProvider.get(), localPreferenceProvider.get(), navigationProvider.get());
  }

  public static DeepLinkRouterFactory create(
      Provider<FragmentActivity> activityProvider,
      Provider<OwlrPreferences> localPreferenceProvider,
      Provider<Navigator> navigationProvider) {
    return new DeepLinkRouterFactory(activityProvider, localPreferenceProvider, navigationProvider);
  }
}
