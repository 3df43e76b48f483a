/*
 * Dagger factory that constructs a new PushOnboardingController on each get(), taking a Navigator
 * and a BillingManager2 from their providers at that moment. create() is a static shortcut to the
 * constructor.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.alert.billing.BillingManager2;
import app.navigation.Navigator;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushOnboardingController_Factory implements Factory<PushOnboardingController> {
    private final Provider<Navigator> navigationControllerProvider;
    private final Provider<BillingManager2> billingControllerProvider;

    public PushOnboardingController_Factory(Provider<Navigator> navigationControllerProvider,
                                            Provider<BillingManager2> billingControllerProvider) {
        this.navigationControllerProvider = navigationControllerProvider;
        this.billingControllerProvider = billingControllerProvider;
    }

    @Override
    public PushOnboardingController get() {
        // Both providers are read on every call, so whether two controllers share collaborators
        // depends on the providers' own scope.
        return new PushOnboardingController(navigationControllerProvider.get(), billingControllerProvider.get());
    }

    public static PushOnboardingController_Factory create(Provider<Navigator> navigationControllerProvider,
                                                          Provider<BillingManager2> billingControllerProvider) {
        return new PushOnboardingController_Factory(navigationControllerProvider, billingControllerProvider);
    }
}
