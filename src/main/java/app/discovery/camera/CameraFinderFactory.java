/*
 * Dagger factory for DLinkCameraDiscoverer, which is the only type it produces despite its name.
 * Each get call builds a new instance from the current values of two providers, passing the
 * HardwareAddressFinder first and the NetworkStateManager second. The static create method wraps
 * the two providers in such a factory.
 */
package app.discovery.camera;

import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraFinderFactory implements Factory<DLinkCameraDiscoverer> {

  private final Provider<HardwareAddressFinder> hardwareAddressProvider;

  private final Provider<NetworkStateManager> networkStateProvider;

  public CameraFinderFactory(Provider<HardwareAddressFinder> hardwareAddressProvider,
      Provider<NetworkStateManager> networkStateProvider) {
    this.hardwareAddressProvider = hardwareAddressProvider;
    this.networkStateProvider = networkStateProvider;
  }

  public static CameraFinderFactory create(Provider<HardwareAddressFinder> hardwareAddressProvider,
      Provider<NetworkStateManager> networkStateProvider) {
    return new CameraFinderFactory(hardwareAddressProvider, networkStateProvider);
  }

  @Override public DLinkCameraDiscoverer get() {
    return new DLinkCameraDiscoverer(hardwareAddressProvider.get(), networkStateProvider.get());
  }
}
