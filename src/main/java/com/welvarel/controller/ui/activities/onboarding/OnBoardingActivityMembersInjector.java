/*
 * Static setters through which DaggerOnBoardingComponent places the onboarding controller, the
 * analytics tracker and the result dispatcher into OnBoardingActivity's public fields. The
 * activity reads those fields later in its lifecycle methods.
 */
package com.welvarel.controller.ui.activities.onboarding;

import app.analytics.AnalyticsTracker;
import app.home.result.ActivityResultDispatcher;

import dagger.MembersInjector;

public final class OnBoardingActivityMembersInjector {

    /**
     * Sets the controller that onCreate attaches and onDestroy detaches.
     */
    public static void injectController(OnBoardingActivity instance,
                                        OnboardingController controller) {
        instance.controller = controller;
    }

    /**
     * Sets the tracker that onCreate resets on a fresh start.
     */
    public static void injectAnalytics(OnBoardingActivity instance,
                                       AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    /**
     * Sets the dispatcher that onActivityResult forwards results to.
     */
    public static void injectActivityResult(OnBoardingActivity instance,
             ActivityResultDispatcher activityResultDispatcher) {
        instance.activityResultDispatcher = activityResultDispatcher;
    }

}
