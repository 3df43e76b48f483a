/*
 * Dagger factory that supplies a DefaultCameraScriptPlayer typed as CameraScriptPlayer, passing
 * the instance from its provider through CameraPlayerModule.provideDefaultPlayer.
 */
package app.di;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.cameras.DefaultCameraScriptPlayer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DefaultPlayerFactory implements Factory<CameraScriptPlayer> {
  private final CameraPlayerModule module;

  /**
   * Queried on every get(), so whether each call sees a new player depends on how this provider
   * was built.
   */
  private final Provider<DefaultCameraScriptPlayer> providerProvider;

  public DefaultPlayerFactory(CameraPlayerModule module,
      Provider<DefaultCameraScriptPlayer> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public CameraScriptPlayer get() {
    return provideDefaultPlayer(module, providerProvider.get());
  }

  public static DefaultPlayerFactory create(CameraPlayerModule module,
      Provider<DefaultCameraScriptPlayer> providerProvider) {
    return new DefaultPlayerFactory(module, providerProvider);
  }

  /**
   * The module method returns its argument as is; checkNotNull throws NullPointerException if the
   * player is null.
   */
  public static CameraScriptPlayer provideDefaultPlayer(CameraPlayerModule instance,
      DefaultCameraScriptPlayer player) {
    return Preconditions.checkNotNull(instance.provideDefaultPlayer(player), "Cannot return null from a non-@Nullable @Provides method");
  }
}
