package com.welvarel.controller.app.service;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Looks up the camera finder service class by name once; the result is null when the class cannot
 * be loaded.
 */
final class CameraFinderClassProvider extends Lambda<Class<?>> implements Function0<Class<?>> {
    public static final CameraFinderClassProvider INSTANCE = new CameraFinderClassProvider();

    CameraFinderClassProvider() {
        super(0);
    }

    @Override
    public final Class<?> invoke() {
        // The service class is looked up by name, as it may not be part of the build.
        Class clazz;
        try {
            clazz = Class.forName("com.welvarel.controller.app.service.CameraFinderService");
        } catch (Exception e) {
            clazz = null;
        }
        return clazz;
    }
}
