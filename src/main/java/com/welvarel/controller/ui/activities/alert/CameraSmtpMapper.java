/*
 * Maps a camera to the Observable of its DeviceSmtp settings from the owner's script player. The
 * camera must be non-null, and the script player is fetched from the owner at call time.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.controller.ui.activities.alert.AlertProvider.CameraAlertProvider;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.models.DeviceSmtp;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.functions.Func1;

public final class CameraSmtpMapper implements Func1<DiscoveredCamera, Observable<? extends DeviceSmtp>> {
    final CameraAlertProvider owner;

    public CameraSmtpMapper(CameraAlertProvider cameraAlertProvider) {
        this.owner = cameraAlertProvider;
    }

    @Override
    public final Observable<DeviceSmtp> call(DiscoveredCamera camera) {
        Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
        return this.owner.getCameraScriptPlayer().getSmtp(camera);
    }
}
