/*
 * Holds the onboarding activity given at construction and returns it typed as plain Activity, so
 * callers see only the base type.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

/**
 * Supplies the onboarding activity to the graph as a plain Activity.
 */
public final class OnBoardingModule {
    private final OnBoardingActivity activity;

    public final Activity getActivity() {
        return this.activity;
    }

    public OnBoardingModule(OnBoardingActivity activity) {
        this.activity = activity;
    }
}
