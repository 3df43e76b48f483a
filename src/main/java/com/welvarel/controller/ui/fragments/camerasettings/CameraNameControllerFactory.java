/*
 * Builds a CameraNameFragment from four providers and pulls a fresh value from each one on every
 * get call. The static create method and the public constructor are equivalent ways to bind the
 * providers. Nothing is cached here, so any reuse of values depends on the providers passed in.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.navigation.ToolbarController;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraNameControllerFactory implements Factory<CameraNameFragment> {

  private final Provider<String> cameraIdProvider;
  private final Provider<CameraServiceManager> dataManagerProvider;
  private final Provider<ToolbarController> toolbarControllerProvider;
  private final Provider<OwlrServiceManager> serviceManagerProvider;

  @Override
  public CameraNameFragment get() {
    // Argument order must match the CameraNameFragment constructor: camera id, data manager,
    // toolbar controller, then service manager.
    return new CameraNameFragment(
            cameraIdProvider.get(),
            dataManagerProvider.get(),
            toolbarControllerProvider.get(),
            serviceManagerProvider.get()
    );
  }

  // Static Argument Factory
  public static CameraNameControllerFactory create(
          Provider<String> cameraIdProvider,
          Provider<CameraServiceManager> dataManagerProvider,
          Provider<ToolbarController> toolbarControllerProvider,
          Provider<OwlrServiceManager> serviceManagerProvider) {

    // No provider is called here; their values are first requested when get runs, and each get
    // builds a new CameraNameFragment.
    return new CameraNameControllerFactory(
            cameraIdProvider,
            dataManagerProvider,
            toolbarControllerProvider,
            serviceManagerProvider);
  }

  public CameraNameControllerFactory(
          Provider<String> cameraIdProvider,
          Provider<CameraServiceManager> dataManagerProvider,
          Provider<ToolbarController> toolbarControllerProvider,
          Provider<OwlrServiceManager> serviceManagerProvider) {
    this.cameraIdProvider = cameraIdProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.toolbarControllerProvider = toolbarControllerProvider;
    this.serviceManagerProvider = serviceManagerProvider;
  }
}
