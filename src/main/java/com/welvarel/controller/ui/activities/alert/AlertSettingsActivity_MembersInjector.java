/*
 * Static setters that assign injected values directly to AlertSettingsActivity fields, with no
 * null checks. The fields must therefore be visible to this package.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;
import app.navigation.ToolbarController;
import app.home.result.ActivityResultDispatcher;
import dagger.MembersInjector;

public final class AlertSettingsActivity_MembersInjector {
  public static void injectController(AlertSettingsActivity instance,
      AlertSettingsController controller) {
    instance.controller = controller;
  }

  /**
   * The setupState argument lands in tutorialController.
   */
  public static void injectSetupState(AlertSettingsActivity instance,
      AlertTutorial setupState) {
    instance.tutorialController = setupState;
  }

  /**
   * The cameraStore argument lands in toolbarController.
   */
  public static void injectCameraStore(AlertSettingsActivity instance,
      ToolbarController cameraStore) {
    instance.toolbarController = cameraStore;
  }

  /**
   * The subscriptionCache argument lands in billingController.
   */
  public static void injectSubscriptionCache(AlertSettingsActivity instance,
      BillingManager2 subscriptionCache) {
    instance.billingController = subscriptionCache;
  }

  /**
   * The alertRepository argument lands in activityResultController.
   */
  public static void injectAlertRepository(AlertSettingsActivity instance,
      ActivityResultDispatcher alertRepository) {
    instance.activityResultController = alertRepository;
  }
}
