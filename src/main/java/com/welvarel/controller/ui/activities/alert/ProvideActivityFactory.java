/*
 * Dagger factory that supplies the settings activity from an AlertSettingsModule. Both get and the
 * static provideActivity go through the module, and a null result raises a NullPointerException
 * instead of being returned.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;

import dagger.internal.Factory;

public final class ProvideActivityFactory implements Factory<Activity> {

    private final AlertSettingsModule module;

    public ProvideActivityFactory(AlertSettingsModule alertSettingsModule) {
        this.module = alertSettingsModule;
    }

    /**
     * Same as the constructor; the module is only held, and is read when get is called.
     */
    public static ProvideActivityFactory create(AlertSettingsModule alertSettingsModule) {
        return new ProvideActivityFactory(alertSettingsModule);
    }

    public static Activity provideActivity(AlertSettingsModule instance) {
        Activity provideActivity = instance.provideActivity();
        if (provideActivity != null) {
            return provideActivity;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Activity get() {
        return provideActivity(this.module);
    }
}
