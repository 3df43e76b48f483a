/*
 * Dagger factory that builds a new OnboardingPagerAdapter from the Activity its provider returns
 * on each get() call; create() wraps the constructor.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingPagerAdapter_Factory implements Factory<OnboardingPagerAdapter> {
    private final Provider<Activity> activityProvider;

    public OnboardingPagerAdapter_Factory(Provider<Activity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    @Override
    public OnboardingPagerAdapter get() {
        // The adapter reads its two page-text string arrays from this activity's resources while
        // it is constructed.
        return new OnboardingPagerAdapter(activityProvider.get());
    }

    public static OnboardingPagerAdapter_Factory create(Provider<Activity> activityProvider) {
        return new OnboardingPagerAdapter_Factory(activityProvider);
    }
}
