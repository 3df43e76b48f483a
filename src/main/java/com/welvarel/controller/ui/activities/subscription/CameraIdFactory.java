/*
 * Provides the camera id held by an AlertSubscriptionModule, which came from the launching intent.
 * get delegates to the static method, which turns a null id into a NullPointerException instead of
 * returning it.
 */
package com.welvarel.controller.ui.activities.subscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraIdFactory implements Factory<String> {

    private final AlertSubscriptionModule module;

    public CameraIdFactory(AlertSubscriptionModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return provideCameraId(module);
    }

    public static CameraIdFactory create(AlertSubscriptionModule module) {
        return new CameraIdFactory(module);
    }

    /**
     * Proxies {@link AlertSubscriptionModule#provideCameraId()}.
     */
    public static String provideCameraId(AlertSubscriptionModule instance) {
        return Preconditions.checkNotNull(instance.provideCameraId(), "Cannot return null from a non-@Nullable @Provides method");
    }

}
