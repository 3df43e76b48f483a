/*
 * Exposes the OnBoardingActivity held by OnBoardingModule as the graph's plain Activity binding,
 * refusing a null value. DaggerOnBoardingComponent wraps it in DoubleCheck, so the module is read
 * only once per component.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnBoardingActivityFactory implements Factory<Activity> {
    private final OnBoardingModule module;

    public OnBoardingActivityFactory(OnBoardingModule onBoardingModule) {
        this.module = onBoardingModule;
    }

    @Override
    public Activity get() {
        // Delegates to the static method, so both routes apply the same null check.
        return provideActivity(this.module);
    }

    public static OnBoardingActivityFactory create(OnBoardingModule onBoardingModule) {
        return new OnBoardingActivityFactory(onBoardingModule);
    }

    public static Activity provideActivity(OnBoardingModule onBoardingModule) {
        Activity activity = onBoardingModule.getActivity();
        // Throws NullPointerException with this message if the module returns null.
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
