/*
 * Supplies the Activity held by an AlertSubscriptionModule as a provider, so the component can
 * hand it to anything that needs an Activity. get delegates to the static provideActivity, which
 * turns a null result into a NullPointerException.
 */
package com.welvarel.controller.ui.activities.subscription;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<Activity> {

    private final AlertSubscriptionModule module;

    public ActivityFactory(AlertSubscriptionModule module) {
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }

    public static ActivityFactory create(AlertSubscriptionModule module) {
        return new ActivityFactory(module);
    }

    /**
     * Proxies {@link AlertSubscriptionModule#provideActivity()}.
     */
    public static Activity provideActivity(AlertSubscriptionModule instance) {
        return Preconditions.checkNotNull(instance.provideActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
