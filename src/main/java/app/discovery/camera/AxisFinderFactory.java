/*
 * Dagger factory that builds a new AxisCameraFinder on every get call from the
 * HardwareAddressFinder the provider currently returns. The static create method wraps a provider
 * in such a factory.
 */
package app.discovery.camera;

import app.discovery.HardwareAddressFinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AxisFinderFactory implements Factory<AxisCameraFinder> {

  private final Provider<HardwareAddressFinder> finderProvider;

  public AxisFinderFactory(Provider<HardwareAddressFinder> finderProvider) {
    this.finderProvider = finderProvider;
  }

  public static AxisFinderFactory create(Provider<HardwareAddressFinder> finderProvider) {
    return new AxisFinderFactory(finderProvider);
  }

  @Override public AxisCameraFinder get() {
    return new AxisCameraFinder(finderProvider.get());
  }
}
