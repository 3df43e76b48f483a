/*
 * Supplies a FallbackCameraScriptPlayer as a CameraScriptPlayer: get() pulls one from
 * providerProvider and hands it through CameraPlayerModule.provideFallbackCameraPlayer, which
 * returns it unchanged.
 */
package app.di;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.FallbackCameraScriptPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FallbackCameraPlayerFactory implements Factory<CameraScriptPlayer> {
  private final CameraPlayerModule module;

  /**
   * Holds the source of concrete players; no instance is stored here, so each get() asks this
   * provider again.
   */
  private final Provider<FallbackCameraScriptPlayer> providerProvider;

  public FallbackCameraPlayerFactory(CameraPlayerModule module,
      Provider<FallbackCameraScriptPlayer> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CameraScriptPlayer get() {
    return provideFallbackCameraPlayer(module, providerProvider.get());
  }

  public static FallbackCameraPlayerFactory create(CameraPlayerModule module,
      Provider<FallbackCameraScriptPlayer> providerProvider) {
    return new FallbackCameraPlayerFactory(module, providerProvider);
  }

  /**
   * Static entry point that generated code can call directly; a null player fails checkNotNull
   * with a NullPointerException.
   */
  public static CameraScriptPlayer provideFallbackCameraPlayer(CameraPlayerModule instance,
      FallbackCameraScriptPlayer player) {
    return Preconditions.checkNotNull(instance.provideFallbackCameraPlayer(player), "Cannot return null from a non-@Nullable @Provides method");
  }
}
