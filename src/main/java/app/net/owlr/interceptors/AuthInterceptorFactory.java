/*
 * Dagger factory that builds an AuthInterceptor from a provider of user preferences.
 */
package app.net.owlr.interceptors;

import app.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthInterceptorFactory
      implements Factory<AuthInterceptor> {
  private final Provider<UserPreferences> preferenceManagerProvider;

  public AuthInterceptorFactory(Provider<UserPreferences> preferenceManagerProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public AuthInterceptor get() {
    // Each get() builds a new interceptor and pulls the preferences from the provider at that
    // moment.
    return new AuthInterceptor(preferenceManagerProvider.get());
  }

  public static AuthInterceptorFactory create(
      Provider<UserPreferences> preferenceManagerProvider) {
    return new AuthInterceptorFactory(preferenceManagerProvider);
  }
}
