/*
 * Builds a CameraLocationSettingsFragment presenter from four providers supplied by the component.
 * It holds no instance of its own, so the caching comes from the DoubleCheck wrapper in
 * CameraLocationComponent.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.navigation.ToolbarController;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraLocationPresenterFactory implements Factory<CameraLocationSettingsFragment> {
   private final Provider<String> cameraIdProvider;
   private final Provider<CameraServiceManager> cameraManagerProvider;
   private final Provider<ToolbarController> settingsProvider;
   private final Provider<OwlrServiceManager> serviceManagerProvider;

   /**
    * Stores the providers without calling them. Nothing is resolved from the parent until get
    * runs.
    */
   public CameraLocationPresenterFactory(Provider<String> cameraId, Provider<CameraServiceManager> cameraManager, Provider<ToolbarController> settings, Provider<OwlrServiceManager> serviceManager) {
      this.cameraIdProvider = cameraId;
      this.cameraManagerProvider = cameraManager;
      this.settingsProvider = settings;
      this.serviceManagerProvider = serviceManager;
   }

   public static CameraLocationPresenterFactory create(Provider<String> cameraId, Provider<CameraServiceManager> cameraManager, Provider<ToolbarController> settings, Provider<OwlrServiceManager> serviceManager) {
      return new CameraLocationPresenterFactory(cameraId, cameraManager, settings, serviceManager);
   }

   @Override
   public CameraLocationSettingsFragment get() {
      // Each call resolves all four providers again and constructs a new presenter, in the
      // argument order id, camera manager, toolbar controller, service manager.
      return new CameraLocationSettingsFragment(this.cameraIdProvider.get(), this.cameraManagerProvider.get(), this.settingsProvider.get(), this.serviceManagerProvider.get());
   }
}
