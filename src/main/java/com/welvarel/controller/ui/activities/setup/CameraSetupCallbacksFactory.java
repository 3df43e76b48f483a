/*
 * Provides CameraSetupCallbacks from CameraSetupModule.getCallbacks, which returns the setup
 * activity itself, so setup steps call into that activity. A null result throws a
 * NullPointerException.
 */
package com.welvarel.controller.ui.activities.setup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSetupCallbacksFactory implements Factory<CameraSetupCallbacks> {
    private final CameraSetupModule module;

    public CameraSetupCallbacksFactory(CameraSetupModule module) {
        this.module = module;
    }

    public static CameraSetupCallbacksFactory create(CameraSetupModule module) {
        return new CameraSetupCallbacksFactory(module);
    }

    /**
     * Nothing is cached; the module is asked on each call and returns the same activity reference
     * it holds.
     */
    public static CameraSetupCallbacks provideCallbacks(CameraSetupModule module) {
        return Preconditions.checkNotNull(module.getCallbacks(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CameraSetupCallbacks get() {
        return provideCallbacks(module);
    }
}
