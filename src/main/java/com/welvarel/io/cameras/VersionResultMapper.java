/*
 * Turns any response emitted by a version check into a FindCameraResult carrying that check's
 * manufacturer and model. The model is stored as the version, and the MAC address is a random
 * UUID.
 */
package com.welvarel.io.cameras;

import rx.functions.Func1;

final class VersionResultMapper implements Func1<String, CameraSetupManager.FindCameraResult> {

    final String manufacturer;
    final String model;

    VersionResultMapper(String manufacturer, String model) {
        this.manufacturer = manufacturer;
        this.model = model;
    }

    @Override
    public CameraSetupManager.FindCameraResult call(String response) {
        return new CameraSetupManager.FindCameraResult(manufacturer, model);
    }
}
