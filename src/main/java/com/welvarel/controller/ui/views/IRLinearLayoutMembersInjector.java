/*
 * Assigns the camera-and-features observable to the layout's cameraObservable field directly,
 * without any checks.
 */
package com.welvarel.controller.ui.views;

import com.welvarel.io.managers.CameraServiceManager;

public final class IRLinearLayoutMembersInjector {
    public static void injectProvider(IRLinearLayout layout, rx.Observable<CameraServiceManager.CameraAndFeaturesResult> observable) {
        layout.cameraObservable = observable;
    }
}
