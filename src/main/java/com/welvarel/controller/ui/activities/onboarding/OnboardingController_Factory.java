/*
 * Dagger factory that builds an OnboardingController from five providers, one for each constructor
 * argument. get() asks every provider for a value on each call and constructs a new controller, so
 * whether collaborators are shared depends on the providers given, not on this class. create() is
 * a static shortcut to the constructor taking the same providers.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.analytics.AnalyticsTracker;
import app.preferences.OwlrPreferences;
import app.navigation.Navigator;
import app.home.result.ActivityResultDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingController_Factory implements Factory<OnboardingController>  {
    private final Provider<Navigator> navigationControllerProvider;
    private final Provider<OnboardingPagerAdapter> pagerAdapterProvider;
    private final Provider<OwlrPreferences> localPreferenceManagerProvider;
    private final Provider<AnalyticsTracker> analyticsManagerProvider;
    private final Provider<ActivityResultDispatcher> activityResultControllerProvider;

    public OnboardingController_Factory(
            Provider<Navigator> navigationControllerProvider,
            Provider<OnboardingPagerAdapter> pagerAdapterProvider,
            Provider<OwlrPreferences> localPreferenceManagerProvider,
            Provider<AnalyticsTracker> analyticsManagerProvider,
            Provider<ActivityResultDispatcher> activityResultControllerProvider) {
        this.navigationControllerProvider = navigationControllerProvider;
        this.pagerAdapterProvider = pagerAdapterProvider;
        this.localPreferenceManagerProvider = localPreferenceManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.activityResultControllerProvider = activityResultControllerProvider;
    }

    @Override
    public OnboardingController get() {
        // Provider values are passed positionally in the constructor's parameter order: navigator,
        // pager adapter, preferences, analytics tracker, result dispatcher.
        return new OnboardingController(
                navigationControllerProvider.get(),
                pagerAdapterProvider.get(),
                localPreferenceManagerProvider.get(),
                analyticsManagerProvider.get(),
                activityResultControllerProvider.get());
    }

    public static OnboardingController_Factory create(
            Provider<Navigator> navigationControllerProvider,
            Provider<OnboardingPagerAdapter> pagerAdapterProvider,
            Provider<OwlrPreferences> localPreferenceManagerProvider,
            Provider<AnalyticsTracker> analyticsManagerProvider,
            Provider<ActivityResultDispatcher> activityResultControllerProvider) {
        return new OnboardingController_Factory(
                navigationControllerProvider,
                pagerAdapterProvider,
                localPreferenceManagerProvider,
                analyticsManagerProvider,
                activityResultControllerProvider);
    }
}
