/*
 * Supplies a ScriptedCameraPlayer as a CameraScriptPlayer, taking it from providerProvider on each
 * get() and passing it through CameraPlayerModule.provideScriptedPlayer.
 */
package app.di;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.ScriptedCameraPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScriptedPlayerFactory implements Factory<CameraScriptPlayer> {
  private final CameraPlayerModule module;

  /**
   * Source of the concrete player; the factory stores no instance, so reuse across calls depends
   * solely on this provider.
   */
  private final Provider<ScriptedCameraPlayer> providerProvider;

  public ScriptedPlayerFactory(CameraPlayerModule module,
      Provider<ScriptedCameraPlayer> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CameraScriptPlayer get() {
    return provideScriptedPlayer(module, providerProvider.get());
  }

  public static ScriptedPlayerFactory create(CameraPlayerModule module,
      Provider<ScriptedCameraPlayer> providerProvider) {
    return new ScriptedPlayerFactory(module, providerProvider);
  }

  /**
   * The module call returns the argument untouched; checkNotNull turns a null player into a
   * NullPointerException.
   */
  public static CameraScriptPlayer provideScriptedPlayer(CameraPlayerModule instance,
      ScriptedCameraPlayer player) {
    return Preconditions.checkNotNull(instance.provideScriptedPlayer(player), "Cannot return null from a non-@Nullable @Provides method");
  }
}
