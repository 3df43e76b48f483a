/*
 * Maps whether the entered host is a local address to either a host test or an error, depending on
 * whether the controller is in internal or external mode. The test reads the host and the three
 * port texts from the controller at call time. When the address kind does not fit the mode, the
 * result is an error Observable carrying an exception that CameraHostErrorHandler turns into a
 * dialog.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

import rx.Observable;
import rx.functions.Func1;
import kotlin.jvm.internal.Intrinsics;

public final class HostCheckFunction<T, R> implements Func1<Boolean, Observable<DiscoveredCamera>> {
    final CameraSettingsHostController controller;

    // The host is only tested when its address kind matches the selected mode
    public final Observable<DiscoveredCamera> checkAddress(Boolean isLocalAddress) {
        if (CameraSettingsHostController.isInternalMode(this.controller)) {
            Intrinsics.checkExpressionValueIsNotNull(isLocalAddress, "isLocalAddress");
            if (isLocalAddress) {
                return this.controller.testHost(this.controller.extractHost(), this.controller.getPortText(), this.controller.getStreamingPortText(), this.controller.getHttpsPortText());
            }
        }

        Observable result;
        if (!CameraSettingsHostController.isInternalMode(this.controller) && !isLocalAddress) {
            result = this.controller.testHost(this.controller.extractHost(), this.controller.getPortText(), this.controller.getStreamingPortText(), this.controller.getHttpsPortText());
        } else if (CameraSettingsHostController.isInternalMode(this.controller) && !isLocalAddress) {
            result = Observable.error(this.controller.new NotLocalAddressException());
        } else {
            result = Observable.error(this.controller.new NotRemoteAddressException());
        }

        return result;
    }

    @Override
    public Observable<DiscoveredCamera> call(Boolean isLocalAddress) {
        return this.checkAddress((Boolean)isLocalAddress);
    }

    public HostCheckFunction(CameraSettingsHostController controller) {
        this.controller = controller;
    }
}
