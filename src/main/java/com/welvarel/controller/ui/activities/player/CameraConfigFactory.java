/*
 * Dagger factory for the camera config stream. On each get it resolves both providers and asks
 * PlayerModule to build a new pipeline, and it throws if the module returns null. It caches
 * nothing itself. DaggerPlayerActivityComponent wraps it in DoubleCheck, so one stream serves the
 * whole component.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.data.CameraConfig;
import com.welvarel.io.managers.CameraConfigSource;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rx.Observable;

public final class CameraConfigFactory implements Factory<Observable<CameraConfig>> {
  private final PlayerModule module;

  private final Provider<CameraServiceManager> dataManagerProvider;

  private final Provider<CameraConfigSource> cameraConfigSourceProvider;

  public CameraConfigFactory(PlayerModule module,
      Provider<CameraServiceManager> dataManagerProvider,
      Provider<CameraConfigSource> cameraConfigSourceProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
    this.cameraConfigSourceProvider = cameraConfigSourceProvider;
  }

  @Override
  public Observable<CameraConfig> get() {
    // Both providers are read on every call, so the two managers are whatever MainComponent
    // returns at the time of the request.
    return provideCameraConfig(module, dataManagerProvider.get(), cameraConfigSourceProvider.get());
  }

  public static CameraConfigFactory create(PlayerModule module,
      Provider<CameraServiceManager> dataManagerProvider,
      Provider<CameraConfigSource> cameraConfigSourceProvider) {
    return new CameraConfigFactory(module, dataManagerProvider, cameraConfigSourceProvider);
  }

  public static Observable<CameraConfig> provideCameraConfig(PlayerModule instance,
      CameraServiceManager dataManager, CameraConfigSource cameraFinderManager) {
    // The parameter named cameraFinderManager is the CameraConfigSource. The module maps each
    // discovered camera through it.
    return Preconditions.checkNotNull(instance.provideCameraConfig(dataManager, cameraFinderManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
