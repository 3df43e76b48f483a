/*
 * Rx action that fails the stream with NoWifiConnectionException when the host controller is in
 * internal mode and the state is not a Wi-Fi connection. In external mode every state passes.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.NetworkState;

public final class WifiConnectionChecker<T> implements rx.functions.Action1<NetworkState> {
    final CameraSettingsHostController hostController;

    @Override
    public final void call(NetworkState networkState) {
        if (!(networkState instanceof NetworkState.Connected.Wifi) && CameraSettingsHostController.isInternalMode(this.hostController)) {
            throw this.hostController.new NoWifiConnectionException();
        }
    }

    public WifiConnectionChecker(CameraSettingsHostController cameraSettingsHostController) {
        this.hostController = cameraSettingsHostController;
    }
}
