/*
 * Static setters that assign the activity's public toolbarController and controller fields;
 * FeedBackComponentImpl calls them while injecting the activity.
 */
package com.welvarel.ui.activities.feedback;

import app.navigation.ToolbarController;

public final class FeedBackActivityInjector {
  public static void injectToolbarController(FeedBackActivity instance,
      ToolbarController toolbarController) {
    instance.toolbarController = toolbarController;
  }

  public static void injectController(FeedBackActivity instance, FeedbackController controller) {
    instance.controller = controller;
  }
}
