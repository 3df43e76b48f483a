/*
 * Static setters that store each dependency in the plan fragment's public fields, including the
 * camera id used after a successful purchase. DaggerAlertPage2Component calls all four during
 * injection after null-checking each value. The setters accept anything, so calling them directly
 * bypasses those checks.
 */
package app.alert.subscription.ui;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

public final class AlertPage2Fragment_MembersInjector
        {

    public static void injectToolbarController(
            AlertPage2Fragment instance,
            ToolbarController toolbarController) {
        instance.toolbarController = toolbarController;
    }

    public static void injectNavigationController(
            AlertPage2Fragment instance,
            Navigator navigator) {
        instance.navigationController = navigator;
    }
    public static void injectBillingController(
            AlertPage2Fragment instance,
            BillingManager2 billingController) {
        instance.billingController = billingController;
    }

    public static void injectCameraId(
            AlertPage2Fragment instance,
            String cameraId) {
        instance.cameraId = cameraId;
    }
}
