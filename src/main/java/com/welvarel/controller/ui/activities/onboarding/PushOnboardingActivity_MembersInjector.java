/*
 * Dagger members injector that fills PushOnboardingActivity's controller and billingController
 * fields from two providers. injectMembers fetches one value from each provider and assigns them
 * in that order; the static inject methods set each field on its own. The fields are assigned
 * directly, so they must stay reachable from this package.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.alert.billing.BillingManager2;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PushOnboardingActivity_MembersInjector implements MembersInjector<PushOnboardingActivity> {
    private final Provider<PushOnboardingController> controllerProvider;
    private final Provider<BillingManager2> billingControllerProvider;

    public PushOnboardingActivity_MembersInjector(Provider<PushOnboardingController> controllerProvider,
                                                  Provider<BillingManager2> billingControllerProvider) {
        this.controllerProvider = controllerProvider;
        this.billingControllerProvider = billingControllerProvider;
    }

    @Override
    public void injectMembers(PushOnboardingActivity instance) {
        injectController(instance, controllerProvider.get());
        injectBillingController(instance, billingControllerProvider.get());
    }

    public static void injectController(PushOnboardingActivity instance, PushOnboardingController controller) {
        instance.controller = controller;
    }

    public static void injectBillingController(PushOnboardingActivity instance, BillingManager2 billingController) {
        instance.billingController = billingController;
    }
}
