/*
 * Static setters that write the two dependencies into the public fields of ConfigureCameraService;
 * both must run before onStartCommand, or the service's checks throw uninitialized-property
 * exceptions.
 */
package com.welvarel.app.services;

import com.welvarel.io.cameras.CameraConfigQueue;

import dagger.MembersInjector;

public final class ConfigureCameraService_MembersInjector
  
{
  public static void injectConfigureCameraController(ConfigureCameraService paramConfigureCameraService, CameraConfigurationService paramCameraConfigurationService)
  {
    paramConfigureCameraService.configureCameraController = paramCameraConfigurationService;
  }
  
  public static void injectTaskQueue(ConfigureCameraService paramConfigureCameraService, CameraConfigQueue paramCameraConfigQueue)
  {
    paramConfigureCameraService.taskQueue = paramCameraConfigQueue;
  }
}
