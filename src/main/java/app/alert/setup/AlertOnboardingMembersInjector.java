/*
 * Static helpers that set the two injectable fields of an AlertOnboardingFragment directly, one
 * field per method, with whatever value they are given.
 */
package app.alert.setup;

import app.alert.billing.BillingManager2;

import com.welvarel.controller.ui.activities.alert.AlertFlow;

public final class AlertOnboardingMembersInjector {
    public static void injectBillingController(AlertOnboardingFragment instance, BillingManager2 billingController) {
        instance.billingController = billingController;
    }

    public static void injectNavigationCallbacks(AlertOnboardingFragment instance, AlertFlow navigationCallbacks) {
        instance.navigationCallbacks = navigationCallbacks;
    }
}
