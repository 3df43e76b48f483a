package com.welvarel.io.cameras;

import rx.functions.Func2;
import kotlin.Pair;
import kotlin.TuplesKt;

/**
 * Pairs the connection state first and the check result second. findCamera's MAC step and
 * CameraBuilder read component1() and component2() in that order.
 */
final class ResultZipper implements Func2<CameraSetupManager.FindCameraConnectionState, CameraSetupManager.FindCameraResult,
        Pair<CameraSetupManager.FindCameraConnectionState, CameraSetupManager.FindCameraResult>> {

    public static final ResultZipper INSTANCE = new ResultZipper();

    @Override
    public Pair<CameraSetupManager.FindCameraConnectionState, CameraSetupManager.FindCameraResult> call(
            CameraSetupManager.FindCameraConnectionState connectionState,
            CameraSetupManager.FindCameraResult deviceTypeResult) {

        return TuplesKt.to(connectionState, deviceTypeResult);
    }
}
