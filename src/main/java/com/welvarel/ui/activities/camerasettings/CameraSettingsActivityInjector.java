/*
 * Field-injection helpers that write straight into PublicCameraSettingsActivity: the
 * ToolbarController goes to toolbarController and the CameraSettingsPage to the field named
 * controller.
 */
package com.welvarel.ui.activities.camerasettings;

import app.navigation.ToolbarController;

import dagger.MembersInjector;

public final class CameraSettingsActivityInjector {
  public static void injectController(
      PublicCameraSettingsActivity instance, ToolbarController controller) {
    instance.toolbarController = controller;
  }

  public static void injectPresenter(
      PublicCameraSettingsActivity instance, CameraSettingsPage presenter) {
    instance.controller = presenter;
  }
}
