/*
 * Each static method assigns one package-private field of AddCameraActivity, so those fields stay
 * null until these methods run.
 */
package com.welvarel.ui.activities.addcamera;

import app.navigation.Navigator;
import app.navigation.ToolbarController;

/**
 * Sets the add-camera activity's injected fields; DaggerAddCameraComponent calls these.
 */
public final class AddCameraActivityMembersInjector {
  /**
   * Nothing is checked; whatever is passed is stored as it is.
   */
  public static void injectToolbarController(AddCameraActivity instance, ToolbarController toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectController(AddCameraActivity instance, AddCameraPresenter controller) {
    instance.controller = controller;
  }

  public static void injectNavigationController(AddCameraActivity instance, Navigator navigationController) {
    instance.navigationController = navigationController;
  }
}
