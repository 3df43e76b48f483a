/*
 * Provides the setup activity as a plain android.app.Activity, read from
 * CameraSetupModule.getActivity on every get(); a null from the module throws a
 * NullPointerException with the message below.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSetupActivityFactory implements Factory<Activity> {
    private final CameraSetupModule module;

    public CameraSetupActivityFactory(CameraSetupModule module) {
        this.module = module;
    }

    public static CameraSetupActivityFactory create(CameraSetupModule module) {
        return new CameraSetupActivityFactory(module);
    }

    /**
     * Static form for callers that hold a module but no factory.
     */
    public static Activity provideActivity(CameraSetupModule module) {
        return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Activity get() {
        return provideActivity(module);
    }
}
