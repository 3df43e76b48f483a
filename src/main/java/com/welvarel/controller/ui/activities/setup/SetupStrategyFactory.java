/*
 * Obtains the CameraTransformer from the module's provideSetupStrategy, passing lazy handles to
 * both bootstrappers so each is built only if the strategy calls get(); a null result throws
 * NullPointerException.
 */
package com.welvarel.controller.ui.activities.setup;

import app.setup.camera.CameraBootstrapper;
import app.setup.camera.CameraStreamBootstrapper;
import app.setup.camera.CameraTransformer;

import dagger.Lazy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SetupStrategyFactory {
  public static CameraTransformer provideSetupStrategy(CameraSetupModule instance,
      Lazy<CameraBootstrapper> bootstrapper, Lazy<CameraStreamBootstrapper> streamBootstrapper) {
    return Preconditions.checkNotNull(instance.provideSetupStrategy(bootstrapper, streamBootstrapper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
