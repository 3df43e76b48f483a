package app.navigation;

import app.discovery.NetworkStateManager;

import c.c.e_2;

import e.a.a_2;

/**
 * Each get() makes a new SnackbarPresenter with the NetworkStateManager the provider returns.
 * Attach and detach remain up to the caller.
 */
public final class SnackbarPresenterFactory implements e_2<SnackbarPresenter> {
  private final a_2<NetworkStateManager> connectivityManagerProvider;

  public SnackbarPresenterFactory(a_2<NetworkStateManager> connectivityManagerProvider) {
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public SnackbarPresenter get() {
    return new SnackbarPresenter(connectivityManagerProvider.get());
  }

  public static SnackbarPresenterFactory create(
      a_2<NetworkStateManager> connectivityManagerProvider) {
    return new SnackbarPresenterFactory(connectivityManagerProvider);
  }
}
