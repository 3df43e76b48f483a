/*
 * Holds the PushOnboardingActivity it was built with and exposes it as a plain Activity for
 * PushOnboardingActivityModule_ProvideActivityFactory.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

public final class PushOnboardingActivityModule {
    private final PushOnboardingActivity activity;

    public final Activity getActivity() {
        return this.activity;
    }

    public PushOnboardingActivityModule(PushOnboardingActivity activity) {
        this.activity = activity;
    }
}
