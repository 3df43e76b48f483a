/*
 * Dagger factory that creates an AppRatingManagerImpl from the preferences provider.
 */
package app.config;

import app.preferences.OwlrPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppRatingManager_Factory implements Factory<AppRating.AppRatingManagerImpl> {
  private final Provider<OwlrPreferences> preferencesProvider;

  public AppRatingManager_Factory(Provider<OwlrPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AppRating.AppRatingManagerImpl get() {
    // No caching: each call constructs a new manager around whatever preferences the provider
    // currently returns.
    return new AppRating.AppRatingManagerImpl(preferencesProvider.get());
  }

  public static AppRatingManager_Factory create(Provider<OwlrPreferences> preferencesProvider) {
    return new AppRatingManager_Factory(preferencesProvider);
  }
}
