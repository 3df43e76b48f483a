/*
 * Turns a (camera, motion detection) pair into an AlertState. It returns Enabled carrying both
 * when detection is enabled, and NotSetup with only the camera otherwise. The armed flag is logged
 * through Timber on every call. The shared INSTANCE holds no state, so one object can serve every
 * stream.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Enabled;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.NotSetup;
import com.welvarel.data.DiscoveredCamera;
import com.welvarel.io.cameras.CameraScriptPlayer.MotionDetection;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func1;

public final class ArmedStateMapper<T, R> implements Func1<Pair<? extends DiscoveredCamera, ? extends MotionDetection>, AlertState> {
    public static final ArmedStateMapper INSTANCE = new ArmedStateMapper();

    public ArmedStateMapper() {
    }

    @Override
    public final AlertState call(Pair<? extends DiscoveredCamera, ? extends MotionDetection> pair) {
        DiscoveredCamera camera = pair.getFirst();
        MotionDetection state = pair.getSecond();
        // The motion detection value must be non-null; a null second element throws
        // NullPointerException here, before any branch is taken.
        timber.log.Timber.d("MotionDetection Armed: " + state.isEnabled());
        if (state.isEnabled()) {
            // Both branches reject a null camera through the Kotlin check before building the
            // state.
            Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
            return new Enabled(camera, state);
        }
        Intrinsics.checkExpressionValueIsNotNull(camera, "camera");
        return new NotSetup(camera);
    }
}
