/*
 * Dagger factory exposing the Activity held by PushOnboardingActivityModule. get() delegates to
 * the static provideActivity, which can also be called without a factory instance and fails
 * immediately rather than handing out null.
 */
package com.welvarel.controller.ui.activities.onboarding;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushOnboardingActivityModule_ProvideActivityFactory
        implements Factory<Activity> {
    private final PushOnboardingActivityModule module;

    public PushOnboardingActivityModule_ProvideActivityFactory(
            PushOnboardingActivityModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }

    public static Activity provideActivity(PushOnboardingActivityModule instance) {
        Activity activity = instance.getActivity();
        // Preconditions.checkNotNull throws NullPointerException with this message when the module
        // returns null and otherwise returns the activity unchanged.
        return Preconditions.checkNotNull(activity,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static PushOnboardingActivityModule_ProvideActivityFactory create(
            PushOnboardingActivityModule module) {
        return new PushOnboardingActivityModule_ProvideActivityFactory(module);
    }
}
