package com.welvarel.controller.ui.fragments.camerasettings;

/**
 * Logs a failed external setup, including the null thrown after the trigger. The failure is not
 * shown to the user.
 */
final class CameraNetworkSettingsController$observeExternalSetup$2<T> implements j.q.b_2<Throwable> {
    public static final CameraNetworkSettingsController$observeExternalSetup$2 INSTANCE = new CameraNetworkSettingsController$observeExternalSetup$2<>();

    @Override
    public final void a(Throwable e) {
        k.a.a_2.b(e, "Error setting up external access");
    }
}
