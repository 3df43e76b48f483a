package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

/**
 * Pairs the camera captured when the check started with the Boolean result, so the subscriber can
 * tell which camera the result belongs to.
 */
final class CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1<T, R> implements j.q.p {
    final DiscoveredCamera camera;

    @Override
    public Object a(Object o) {
        return a((Boolean) o);
    }

    public final kotlin.l<DiscoveredCamera, Boolean> a(Boolean trigger) {
        return kotlin.q.a(camera, trigger);
    }

    CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1(DiscoveredCamera camera) {
        this.camera = camera;
    }
}
