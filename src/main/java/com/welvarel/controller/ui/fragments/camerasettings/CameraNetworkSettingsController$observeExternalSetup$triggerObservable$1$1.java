/*
 * Rx mapping that pairs one fixed camera with each Boolean it receives, so the enabled check's
 * result still carries the camera it was computed for.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

final class CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1<T, R> implements rx.functions.Func1 {
    final DiscoveredCamera camera;

    @Override
    public Object call(Object o) {
        return call((Boolean) o);
    }

    public final kotlin.Pair<DiscoveredCamera, Boolean> call(Boolean trigger) {
        return kotlin.TuplesKt.to(camera, trigger);
    }

    CameraNetworkSettingsController$observeExternalSetup$triggerObservable$1$1(DiscoveredCamera camera) {
        this.camera = camera;
    }
}
