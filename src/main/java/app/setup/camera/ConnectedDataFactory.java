/*
 * Builds a CameraBootstrapper from a CameraScriptPlayer and a FirebaseCameraRepository, each taken
 * from its provider at the moment get is called.
 */
package app.setup.camera;

import app.cameras.data.FirebaseCameraRepository;
import com.welvarel.io.cameras.CameraScriptPlayer;
import dagger.internal.Factory;

public final class ConnectedDataFactory implements Factory<CameraBootstrapper> {
  private final javax.inject.Provider<CameraScriptPlayer> playerProvider;
  private final javax.inject.Provider<FirebaseCameraRepository> sourceProvider;

  public ConnectedDataFactory(
      javax.inject.Provider<CameraScriptPlayer> playerProvider,
      javax.inject.Provider<FirebaseCameraRepository> sourceProvider) {
    this.playerProvider = playerProvider;
    this.sourceProvider = sourceProvider;
  }

  public static ConnectedDataFactory create(
      javax.inject.Provider<CameraScriptPlayer> playerProvider,
      javax.inject.Provider<FirebaseCameraRepository> sourceProvider) {
    return new ConnectedDataFactory(playerProvider, sourceProvider);
  }

  @Override
  public CameraBootstrapper get() {
    // Nothing is cached here: every call asks both providers again and returns a new bootstrapper,
    // so any sharing must come from the providers themselves.
    return new CameraBootstrapper(playerProvider.get(), sourceProvider.get());
  }
}
