/*
 * Fills the five injected fields of AlertSubscriptionActivity. An injector instance holds one
 * provider per field. In injectMembers it pulls a value from each in a fixed order: toolbar
 * controller, navigator, UI queue, page controller, billing controller. The static inject methods
 * do the single assignments and need no instance; DaggerAlertSubscriptionComponent calls them
 * directly. Unlike the component's own injection, injectMembers does not inject intent extras.
 */
package com.welvarel.controller.ui.activities.subscription;

import com.welvarel.controller.ui.activities.setup.UiQueue;
import app.alert.billing.BillingManager2;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlertSubscriptionActivityMembersInjector implements MembersInjector<AlertSubscriptionActivity> {

    @SuppressWarnings("unchecked")
    @Override
    public void injectMembers(AlertSubscriptionActivity instance) {
        // Each value comes through its provider, so whether the activity shares an object with
        // others depends on whether that provider caches it.
        injectToolbarController(instance, toolbarController.get());
        injectNavigationController(instance, navigationController.get());
        injectActivityUiQueue(instance, activityUiQueue.get());
        injectPagePageController(instance, pagePageController.get());
        injectBillingController(instance, billingController.get());
    }

    private final Provider<ToolbarController> toolbarController;

    private final Provider<Navigator> navigationController;

    private final Provider<UiQueue> activityUiQueue;

    private final Provider<PageController> pagePageController;

    private final Provider<BillingManager2> billingController;

    /**
     * The providers are only stored here; nothing is resolved until injectMembers runs.
     */
    public AlertSubscriptionActivityMembersInjector(Provider<ToolbarController> toolbarController, Provider<Navigator> navigationController, Provider<UiQueue> activityUiQueue, Provider<PageController> pagePageController, Provider<BillingManager2> billingController) {
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.activityUiQueue = activityUiQueue;
        this.pagePageController = pagePageController;
        this.billingController = billingController;
    }

    /**
     * Injects dependencies into the {@link AlertSubscriptionActivity#toolbarController} field.
     */
    public static void injectToolbarController(AlertSubscriptionActivity instance, ToolbarController toolbarController) {
        // A plain field assignment with no null check, so a null argument leaves the field null.
        instance.toolbarController = toolbarController;
    }

    /**
     * Injects dependencies into the {@link AlertSubscriptionActivity#navigationController} field.
     */
    public static void injectNavigationController(AlertSubscriptionActivity instance, Navigator navigationController) {
        instance.navigationController = navigationController;
    }

    /**
     * Injects dependencies into the {@link AlertSubscriptionActivity#activityUiQueue} field.
     */
    public static void injectActivityUiQueue(AlertSubscriptionActivity instance, UiQueue activityUiQueue) {
        instance.activityUiQueue = activityUiQueue;
    }

    /**
     * Injects dependencies into the {@link AlertSubscriptionActivity#pagePageController} field.
     */
    public static void injectPagePageController(AlertSubscriptionActivity instance, PageController pagePageController) {
        instance.pagePageController = pagePageController;
    }

    /**
     * Injects dependencies into the {@link AlertSubscriptionActivity#billingController} field.
     */
    public static void injectBillingController(AlertSubscriptionActivity instance, BillingManager2 billingController) {
        instance.billingController = billingController;
    }

}
