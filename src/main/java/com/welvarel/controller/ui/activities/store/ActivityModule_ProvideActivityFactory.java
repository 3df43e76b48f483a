/*
 * Supplies the module's activity as a Provider; every get() asks the module again, and this class
 * caches nothing itself.
 */
package com.welvarel.controller.ui.activities.store;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {
    private final ActivityModule module;

    public ActivityModule_ProvideActivityFactory(ActivityModule activityModule) {
        this.module = activityModule;
    }

    public static ActivityModule_ProvideActivityFactory create(ActivityModule activityModule) {
        return new ActivityModule_ProvideActivityFactory(activityModule);
    }

    public static Activity provideActivity(ActivityModule activityModule) {
        Activity activity = activityModule.getActivity();
        // Throws NullPointerException with this message if the module returns null, though
        // ActivityModule's constructor already refuses a null activity.
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return (Activity) activity;
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
