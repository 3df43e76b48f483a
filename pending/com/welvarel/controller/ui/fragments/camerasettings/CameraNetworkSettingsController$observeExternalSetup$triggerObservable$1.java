package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

import app.camera.action.CameraActionDescriptor;

/**
 * For each camera, runs the descriptor's enabled check and pairs its Boolean result with that
 * camera. Errors from the check are not caught here.
 */
final class CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1<T, R> implements j.q.p {
    final CameraActionDescriptor descriptor;

    @Override
    public Object a(Object o) {
        return a((DiscoveredCamera) o);
    }

    public final j.k_2<kotlin.l<DiscoveredCamera, Boolean>> a(DiscoveredCamera camera) {
        CameraActionDescriptor actionDescriptor = descriptor;
        return actionDescriptor.checkEnabled(camera).d(new CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1<>(camera));
    }

    CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1(CameraActionDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
