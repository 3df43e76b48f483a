/*
 * Dagger factory that builds a new HomeTabPagerAdapter on each get() call, taking the activity,
 * feature flags, fragment manager and tab fragment provider from their providers at that moment.
 */
package app.home.activity;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.config.FeatureFlags;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HomeTabPagerAdapterFactory implements Factory<HomeTabPagerAdapter> {
  private final Provider<Activity> activityProvider;
  private final Provider<FeatureFlags> tabConfigProvider;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<TabFragmentProvider> tabFragmentProvider;

  public HomeTabPagerAdapterFactory(
      Provider<Activity> activityProvider,
      Provider<FeatureFlags> tabConfigProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<TabFragmentProvider> tabFragmentProvider) {
    this.activityProvider = activityProvider;
    this.tabConfigProvider = tabConfigProvider;
    this.fragmentManagerProvider = fragmentManagerProvider;
    this.tabFragmentProvider = tabFragmentProvider;
  }

  /**
   * The providers are resolved here rather than in the constructor, so each adapter receives
   * whatever instances they hand out when get() runs. The arguments follow the adapter
   * constructor's order, with the fragment manager third.
   */
  @Override
  public HomeTabPagerAdapter get() {
    return new HomeTabPagerAdapter(
        activityProvider.get(),
        tabConfigProvider.get(),
        fragmentManagerProvider.get(),
        tabFragmentProvider.get()
    );
  }

  /**
   * Static entry point equivalent to the constructor; it only stores the four providers and builds
   * no adapter yet.
   */
  public static HomeTabPagerAdapterFactory create(
      Provider<Activity> activityProvider,
      Provider<FeatureFlags> tabConfigProvider,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<TabFragmentProvider> tabFragmentProvider) {
    return new HomeTabPagerAdapterFactory(activityProvider, tabConfigProvider, fragmentManagerProvider,
        tabFragmentProvider);
  }
}
