/*
 * Error fallback for the enabled check: any Throwable becomes false, so a failing check counts as
 * not enabled.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

final class CameraNetworkSettingsController$populateFields$3<T, R> implements rx.functions.Func1 {
    public static final CameraNetworkSettingsController$populateFields$3 INSTANCE = new CameraNetworkSettingsController$populateFields$3<>();

    @Override
    public Object call(Object o) {
        return call((Throwable) o);
    }

    public final boolean call(Throwable e) {
        return false;
    }
}
