/*
 * Stateless predicate that keeps camera results whose Owlr camera id is set and non-zero. For
 * example, null or 0 gives false and 42 gives true.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;

import rx.functions.Func1;

final class OwlrCameraFilter implements Func1<CameraAndFeaturesResult, Boolean> {
    public static final OwlrCameraFilter instance = new OwlrCameraFilter();

    @Override
    public Boolean call(CameraAndFeaturesResult result) {
        Long id = result.getCamera().getOwlrCameraId();
        return id != null && id.longValue() != 0L;
    }
}
