/*
 * Dagger factory that builds a new AmcrestCameraFinder on every get call from the
 * HardwareAddressFinder the provider returns at that moment. The static create method wraps a
 * provider in a factory.
 */
package app.discovery.camera;

import app.discovery.HardwareAddressFinder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AmcrestFinderFactory implements Factory<AmcrestCameraFinder> {

  private final Provider<HardwareAddressFinder> finderProvider;

  public AmcrestFinderFactory(Provider<HardwareAddressFinder> finderProvider) {
    this.finderProvider = finderProvider;
  }

  public static AmcrestFinderFactory create(Provider<HardwareAddressFinder> finderProvider) {
    return new AmcrestFinderFactory(finderProvider);
  }

  @Override public AmcrestCameraFinder get() {
    return new AmcrestCameraFinder(finderProvider.get());
  }
}
