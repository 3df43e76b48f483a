/*
 * Pairs a camera with its MotionDetection, camera first, which is the order ArmedStateMapper reads
 * back with getFirst and getSecond. No checks are made, so nulls pass into the pair unchanged.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection;
import kotlin.Pair;
import kotlin.TuplesKt;
import rx.functions.Func2;

public final class CameraStatePairer implements Func2<DiscoveredCamera, MotionDetection, Pair<? extends DiscoveredCamera, ? extends MotionDetection>> {
    public static final CameraStatePairer INSTANCE = new CameraStatePairer();

    public CameraStatePairer() {
    }

    @Override
    public final Pair<DiscoveredCamera, MotionDetection> call(DiscoveredCamera first, MotionDetection second) {
        return TuplesKt.to(first, second);
    }
}
