/*
 * Dagger members injector for CameraPasswordChangeActivity. It keeps one Provider per injected
 * field, and injectMembers pulls a value from each and assigns it to the matching public field
 * through the static inject methods. DaggerCameraPasswordChangeComponent calls those static
 * methods directly with its own values, so they are usable without an injector instance.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import app.analytics.AnalyticsTracker;

import com.welvarel.io.managers.CameraServiceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraPasswordChangeActivity_MembersInjector implements MembersInjector<CameraPasswordChangeActivity> {
  @Override
  public void injectMembers(CameraPasswordChangeActivity instance) {
    // Fields are filled in a fixed order: controller, camera service manager, then analytics
    // tracker; each get() may build a new object.
    injectController(instance, controllerProvider.get());
    injectCameraDataManager(instance, cameraDataManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
  private final Provider<ChangeCameraPasswordFragment> controllerProvider;
  private final Provider<CameraServiceManager> cameraDataManagerProvider;
  private final Provider<AnalyticsTracker> analyticsManagerProvider;

  /**
   * Providers are only stored here and not invoked until injectMembers runs.
   */
  public CameraPasswordChangeActivity_MembersInjector(Provider<ChangeCameraPasswordFragment> controllerProvider, Provider<CameraServiceManager> cameraDataManagerProvider, Provider<AnalyticsTracker> analyticsManagerProvider) {
    this.controllerProvider = controllerProvider;
    this.cameraDataManagerProvider = cameraDataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Plain field assignment with no null check; whatever value is passed replaces the current one.
   */
  public static void injectController(CameraPasswordChangeActivity instance,
      ChangeCameraPasswordFragment controller) {
    instance.cameraPasswordChangeController = controller;
  }

  public static void injectCameraDataManager(CameraPasswordChangeActivity instance,
      CameraServiceManager cameraDataManager) {
    instance.cameraDataManager = cameraDataManager;
  }

  public static void injectAnalyticsManager(CameraPasswordChangeActivity instance,
      AnalyticsTracker analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
