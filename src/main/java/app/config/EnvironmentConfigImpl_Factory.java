/*
 * Dagger factory that produces EnvironmentConfigImpl from the Application provider.
 */
package app.config;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class EnvironmentConfigImpl_Factory implements Factory<EnvironmentConfig.EnvironmentConfigImpl> {
  private final Provider<Application> applicationProvider;

  public EnvironmentConfigImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public EnvironmentConfig.EnvironmentConfigImpl get() {
    // Each call makes a new config with its own lazy, so the properties are read once per instance
    // rather than once per process.
    return new EnvironmentConfig.EnvironmentConfigImpl(applicationProvider.get());
  }

  public static EnvironmentConfigImpl_Factory create(Provider<Application> applicationProvider) {
    return new EnvironmentConfigImpl_Factory(applicationProvider);
  }
}
