/*
 * Supplies a CameraSource by calling the module's provideConnectivityChecker on each get(), with
 * no caching, and throws a NullPointerException through Preconditions if the module returns null.
 */
package com.welvarel.controller.ui.fragments.cameras;

import app.discovery.CameraSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleValueFactory implements Factory<CameraSource> {
  private final MyCamerasModule module;

  public ModuleValueFactory(MyCamerasModule module) {
    this.module = module;
  }

  @Override
  public CameraSource get() {
    return provideValue(module);
  }

  public static ModuleValueFactory create(MyCamerasModule module) {
    return new ModuleValueFactory(module);
  }

  public static CameraSource provideValue(MyCamerasModule module) {
    return Preconditions.checkNotNull(module.provideConnectivityChecker(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
