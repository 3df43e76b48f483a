package com.welvarel.controller.ui.fragments.camerasettings;

/**
 * Logs a failed external setup. The failure is not shown to the user.
 */
final class CameraNetworkSettingsController$observeExternalSetup$2<T> implements rx.functions.Action1<Throwable> {
    public static final CameraNetworkSettingsController$observeExternalSetup$2 INSTANCE = new CameraNetworkSettingsController$observeExternalSetup$2<>();

    @Override
    public final void call(Throwable e) {
        timber.log.Timber.e(e, "Error setting up external access");
    }
}
