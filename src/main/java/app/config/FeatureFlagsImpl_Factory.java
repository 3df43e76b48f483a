/*
 * Dagger factory that produces FeatureFlagsImpl from the Application provider.
 */
package app.config;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FeatureFlagsImpl_Factory implements Factory<FeatureFlags.FeatureFlagsImpl> {
  private final Provider<Application> applicationProvider;

  public FeatureFlagsImpl_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FeatureFlags.FeatureFlagsImpl get() {
    // The FeatureFlagsImpl constructor loads features.properties, so each get reads that asset
    // again.
    return new FeatureFlags.FeatureFlagsImpl(applicationProvider.get());
  }

  public static FeatureFlagsImpl_Factory create(Provider<Application> applicationProvider) {
    return new FeatureFlagsImpl_Factory(applicationProvider);
  }
}
