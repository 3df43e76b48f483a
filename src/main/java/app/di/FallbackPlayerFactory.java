/*
 * Supplies a FallbackScriptPlayer, a different class from FallbackCameraScriptPlayer, under the
 * CameraScriptPlayer type by routing it through CameraPlayerModule.provideFallbackPlayer.
 */
package app.di;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.FallbackScriptPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FallbackPlayerFactory implements Factory<CameraScriptPlayer> {
  private final CameraPlayerModule module;

  private final Provider<FallbackScriptPlayer> providerProvider;

  public FallbackPlayerFactory(CameraPlayerModule module,
      Provider<FallbackScriptPlayer> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CameraScriptPlayer get() {
    // The provider is consulted on each call and the factory keeps no result, so any reuse of one
    // player comes from that provider.
    return provideFallbackPlayer(module, providerProvider.get());
  }

  public static FallbackPlayerFactory create(CameraPlayerModule module,
      Provider<FallbackScriptPlayer> providerProvider) {
    return new FallbackPlayerFactory(module, providerProvider);
  }

  /**
   * Only widens the type; a null player triggers checkNotNull's NullPointerException.
   */
  public static CameraScriptPlayer provideFallbackPlayer(CameraPlayerModule instance,
      FallbackScriptPlayer player) {
    return Preconditions.checkNotNull(instance.provideFallbackPlayer(player), "Cannot return null from a non-@Nullable @Provides method");
  }
}
