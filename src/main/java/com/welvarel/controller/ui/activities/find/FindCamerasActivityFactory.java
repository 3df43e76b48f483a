/*
 * Exposes the FindCamerasActivity held by FindCamerasActivityModule as a plain Activity binding,
 * refusing a null result.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FindCamerasActivityFactory implements Factory<Activity> {
    private final FindCamerasActivityModule module;

    public FindCamerasActivityFactory(FindCamerasActivityModule findCamerasActivityModule) {
        this.module = findCamerasActivityModule;
    }

    @Override
    public Activity get() {
        // Delegates to the static method, so the same null check applies whether the activity is
        // requested through a factory instance or directly.
        return provideActivity(this.module);
    }

    public static FindCamerasActivityFactory create(FindCamerasActivityModule findCamerasActivityModule) {
        return new FindCamerasActivityFactory(findCamerasActivityModule);
    }

    public static Activity provideActivity(FindCamerasActivityModule findCamerasActivityModule) {
        Activity activity = findCamerasActivityModule.getActivity();
        // Throws NullPointerException with this message if the module yields null; the binding is
        // declared non-null.
        Preconditions.checkNotNull(activity, "Cannot return null from a non-@Nullable @Provides method");
        return activity;
    }
}
