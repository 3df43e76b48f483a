/*
 * Assigns a toolbar controller and a setup flow straight into CameraSetupActivity's fields, so
 * those fields must stay visible to this package.
 */
package com.welvarel.controller.ui.activities.setup;

import app.navigation.ToolbarController;

import dagger.MembersInjector;

public final class CameraSetupActivityMembersInjector {
  public static void injectToolbarController(CameraSetupActivity instance,
      ToolbarController toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectFlowPresenter(CameraSetupActivity instance,
      SetupFlowActivity flowPresenter) {
    instance.setupFlow = flowPresenter;
  }


}
