/*
 * Builds a new UserCredentialsManager on every get, asking the ProviderPreferences provider for
 * its dependency at that call rather than when the factory is made.
 */
package com.welvarel.io.managers;

import com.welvarel.provider.ProviderPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class UserCredentialsManagerFactory implements Factory<UserCredentialsManager> {
  private final Provider<ProviderPreferences> preferencesProvider;

  public UserCredentialsManagerFactory(Provider<ProviderPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public UserCredentialsManager get() {
    return new UserCredentialsManager(preferencesProvider.get());
  }

  /**
   * Same result as calling the constructor.
   */
  public static UserCredentialsManagerFactory create(Provider<ProviderPreferences> preferencesProvider) {
    return new UserCredentialsManagerFactory(preferencesProvider);
  }
}
