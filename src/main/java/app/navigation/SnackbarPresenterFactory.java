/*
 * Dagger factory that creates a new SnackbarPresenter on every get call, passing the
 * NetworkStateManager its provider returns at that call; the static create method wraps a provider
 * into this factory.
 */
package app.navigation;

import app.discovery.NetworkStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SnackbarPresenterFactory implements Factory<SnackbarPresenter> {
  private final Provider<NetworkStateManager> connectivityManagerProvider;

  public SnackbarPresenterFactory(Provider<NetworkStateManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public SnackbarPresenter get() {
    return new SnackbarPresenter(connectivityManagerProvider.get());
  }

  public static SnackbarPresenterFactory create(
      Provider<NetworkStateManager> connectivityManagerProvider) {
    return new SnackbarPresenterFactory(connectivityManagerProvider);
  }
}
