/*
 * Writes the two injectable fields of AddCameraPreviewActivity directly, so those fields must stay
 * package-visible. No null checks are made here.
 */
package com.welvarel.ui.activities.addcamerapreview;

import app.navigation.ToolbarController;

public final class AddCameraPreviewMembersInjector {

  public static void injectToolbarHelper(AddCameraPreviewActivity instance,
      ToolbarController toolbarHelper) {
    instance.toolbarHelper = toolbarHelper;
  }

  public static void injectCameraPreviewController(AddCameraPreviewActivity instance,
      CameraPreviewController cameraPreviewController) {
    instance.cameraPreviewController = cameraPreviewController;
  }
}
