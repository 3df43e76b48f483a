package com.welvarel.controller.ui.fragments.camerasettings;

/**
 * Maps any error from the external setup check to false, so the setup button stays hidden instead
 * of the error reaching the subscriber.
 */
final class CameraNetworkSettingsController$populateFields$3<T, R> implements j.q.p {
    public static final CameraNetworkSettingsController$populateFields$3 INSTANCE = new CameraNetworkSettingsController$populateFields$3<>();

    @Override
    public Object a(Object o) {
        return a((Throwable) o);
    }

    public final boolean a(Throwable e) {
        return false;
    }
}
