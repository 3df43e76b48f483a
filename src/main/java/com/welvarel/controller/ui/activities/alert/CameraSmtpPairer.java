/*
 * Combines a camera and its DeviceSmtp into a Kotlin Pair with the camera first, as a two-argument
 * function for steps such as a zip. Nothing is checked, so nulls pass into the pair.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.models.DeviceSmtp;
import kotlin.Pair;
import kotlin.TuplesKt;
import rx.functions.Func2;

public final class CameraSmtpPairer implements Func2<DiscoveredCamera, DeviceSmtp, Pair<? extends DiscoveredCamera, ? extends DeviceSmtp>> {
    public static final CameraSmtpPairer INSTANCE = new CameraSmtpPairer();

    public CameraSmtpPairer() {
    }

    @Override
    public final Pair<DiscoveredCamera, DeviceSmtp> call(DiscoveredCamera first, DeviceSmtp second) {
        return TuplesKt.to(first, second);
    }
}
