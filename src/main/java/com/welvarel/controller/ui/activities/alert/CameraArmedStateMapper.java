/*
 * For each camera, asks the owning CameraAlertProvider's script player for that camera's motion
 * detection settings and returns the resulting Observable, which suits a flatMap step. A null
 * camera fails the Kotlin check before the script player is reached.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.controller.ui.activities.alert.AlertProvider.CameraAlertProvider;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class CameraArmedStateMapper implements Func1<DiscoveredCamera, Observable<? extends MotionDetection>> {
    final CameraAlertProvider owner;

    public CameraArmedStateMapper(CameraAlertProvider cameraAlertProvider) {
        this.owner = cameraAlertProvider;
    }

    @Override
    public final Observable<MotionDetection> call(DiscoveredCamera camera) {
        Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
        return this.owner.getCameraScriptPlayer().getMotionDetection(camera);
    }
}
