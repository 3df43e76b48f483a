/*
 * Dagger factory that supplies the camera ID held by an AlertSettingsModule. A null ID raises a
 * NullPointerException rather than being injected.
 */
package com.welvarel.controller.ui.activities.alert;

import dagger.internal.Factory;

public final class ProvideCameraIdFactory implements Factory<String> {

    private final AlertSettingsModule module;

    public ProvideCameraIdFactory(AlertSettingsModule alertSettingsModule) {
        this.module = alertSettingsModule;
    }

    public static ProvideCameraIdFactory create(AlertSettingsModule alertSettingsModule) {
        return new ProvideCameraIdFactory(alertSettingsModule);
    }
    //从module里获取cameraId
    public static String provideCameraId(AlertSettingsModule instance) {
        String provideCameraId = instance.provideCameraId();
        if (provideCameraId != null) {
            return provideCameraId;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        // Reads the module on every call, so it always returns the camera ID the module was built
        // with.
        return provideCameraId(this.module);
    }
}
