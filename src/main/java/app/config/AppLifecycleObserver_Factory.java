/*
 * Builds AppLifecycleObserver instances for Dagger from three providers, one per constructor
 * argument.
 */
package app.config;

import android.app.Application;

import app.preferences.OwlrPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppLifecycleObserver_Factory implements Factory<AppLifecycleObserver> {
  private final Provider<Application> applicationProvider;

  private final Provider<OwlrPreferences> preferenceManagerProvider;

  private final Provider<AppRating> listenerProvider;

  public AppLifecycleObserver_Factory(Provider<Application> applicationProvider,
      Provider<OwlrPreferences> preferenceManagerProvider,
      Provider<AppRating> listenerProvider) {
    this.applicationProvider = applicationProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public AppLifecycleObserver get() {
    // Each call reads all three providers again and returns a new observer, so nothing is cached
    // at this level.
    return new AppLifecycleObserver(applicationProvider.get(), preferenceManagerProvider.get(), listenerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same three providers.
   */
  public static AppLifecycleObserver_Factory create(Provider<Application> applicationProvider,
      Provider<OwlrPreferences> preferenceManagerProvider, Provider<AppRating> listenerProvider) {
    return new AppLifecycleObserver_Factory(applicationProvider, preferenceManagerProvider, listenerProvider);
  }
}
