/*
 * Static setters that write each injected dependency straight into the fragment's public fields.
 * The Dagger component calls them each time it injects a fragment. Nothing here checks for null,
 * so callers must pass already checked values.
 */
package app.alert.subscription.ui;

import app.alert.billing.BillingManager2;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.activities.subscription.PageController;

public final class AlertPage1Fragment_MembersInjector
        {

    public static void injectToolbarController(
            AlertPage1Fragment instance,
            ToolbarController toolbarController) {
        instance.toolbarController = toolbarController;
    }

    public static void injectPageController(
            AlertPage1Fragment instance,
            PageController pageController) {
        instance.pageController = pageController;
    }

    public static void injectBillingController(
            AlertPage1Fragment instance,
            BillingManager2 billingController) {
        instance.billingController = billingController;
    }
}
