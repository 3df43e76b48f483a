/*
 * Static helpers that put dependencies into an AlertSetupActivity, one field per method, by plain
 * assignment with no null check. Nothing here orders the calls, so each field holds whatever was
 * last passed to its method.
 */
package com.welvarel.controller.ui.activities.alert;

import ui.fragment.BaseFragment;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.data.AlertSetupBuilder;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import dagger.Lazy;
import dagger.MembersInjector;
import java.util.List;

public final class AlertSetupActivityMembersInjector
    {
  public static void injectSetupStore(
      AlertSetupActivity instance, ToolbarController toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectAlertManager(
      AlertSetupActivity instance, CameraSettingsRepository cameraSettingsDataManager) {
    instance.cameraSettingsDataManager = cameraSettingsDataManager;
  }

  public static void injectDeviceManager(
      AlertSetupActivity instance, CameraServiceManager cameraDataManager) {
    instance.cameraDataManager = cameraDataManager;
  }

  public static void injectCallback(
      AlertSetupActivity instance, AlertProvider alertController) {
    instance.alertController = alertController;
  }

  /**
   * The Lazy itself is stored, so no Navigator is built until the activity calls get() on it.
   */
  public static void injectNavigation(
      AlertSetupActivity instance, Lazy<Navigator> navigationController) {
    instance.navigationController = navigationController;
  }

  /**
   * The value injected as the title is stored in cameraId, the id of the camera being set up.
   */
  public static void injectTitle(AlertSetupActivity instance, String cameraId) {
    instance.cameraId = cameraId;
  }

  /**
   * The list reference is stored as given, so later changes made through the caller's list are
   * seen by the activity.
   */
  public static void injectSteps(
      AlertSetupActivity instance,
      List<Class<BaseFragment<?, AlertSetupComponent>>> screens) {
    instance.screens = screens;
  }

  public static void injectBuilder(
      AlertSetupActivity instance, AlertSetupBuilder alertSetupBuilder) {
    instance.alertSetupBuilder = alertSetupBuilder;
  }
}
