/*
 * Dagger factory for the module's discovered-camera observable. Each get() pulls a
 * CameraServiceManager from its provider and calls the module, so nothing is cached here.
 * DaggerCameraPasswordChangeComponent wraps it in DoubleCheck, so within one component the
 * observable is built once and shared.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.Observable;

public final class CameraPasswordChangeModule_ProvideDiscoveredCameraFactory implements Factory<Observable<DiscoveredCamera>> {
  private final CameraPasswordChangeModule module;
  private final Provider<CameraServiceManager> dataManagerProvider;

  public CameraPasswordChangeModule_ProvideDiscoveredCameraFactory(
      CameraPasswordChangeModule module, Provider<CameraServiceManager> dataManagerProvider) {
    this.module = module;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public Observable<DiscoveredCamera> get() {
    // The manager is resolved first; if the module throws for a missing camera id, that exception
    // surfaces from this call.
    return provideDiscoveredCamera(module, dataManagerProvider.get());
  }

  public static CameraPasswordChangeModule_ProvideDiscoveredCameraFactory create(
      CameraPasswordChangeModule module, Provider<CameraServiceManager> dataManagerProvider) {
    return new CameraPasswordChangeModule_ProvideDiscoveredCameraFactory(module, dataManagerProvider);
  }

  /**
   * Rejects a null observable with NullPointerException, matching the non-nullable provides
   * contract.
   */
  public static Observable<DiscoveredCamera> provideDiscoveredCamera(
      CameraPasswordChangeModule instance, CameraServiceManager dataManager) {
    return Preconditions.checkNotNull(instance.provideDiscoveredCamera(dataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
