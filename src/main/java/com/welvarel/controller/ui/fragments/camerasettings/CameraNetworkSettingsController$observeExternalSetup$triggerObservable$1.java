/*
 * For each camera, runs the descriptor's enabled check and maps its Boolean into a (camera,
 * enabled) pair, giving the subscriber both the decision and the camera. The untyped call only
 * casts and delegates to the typed one.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

import app.camera.action.CameraActionDescriptor;

final class CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1<T, R> implements rx.functions.Func1 {
    final CameraActionDescriptor descriptor;

    @Override
    public Object call(Object o) {
        return call((DiscoveredCamera) o);
    }

    public final rx.Single<kotlin.Pair<DiscoveredCamera, Boolean>> call(DiscoveredCamera camera) {
        CameraActionDescriptor actionDescriptor = descriptor;
        return actionDescriptor.checkEnabled(camera).map(new CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1<>(camera));
    }

    CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1(CameraActionDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
