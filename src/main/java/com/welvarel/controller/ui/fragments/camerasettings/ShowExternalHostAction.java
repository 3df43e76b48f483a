/*
 * Dialog button handler that opens ExternalHostFragment through the network settings controller's
 * callbacks. invoke casts its argument to Dialog and passes it to show. show checks that the
 * dialog is non-null and then requests the fragment; the dialog is not dismissed or otherwise used
 * here.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowExternalHostAction extends Lambda implements Function1 {
    final CameraNetworkSettingsController $controller;

    public ShowExternalHostAction(CameraNetworkSettingsController controller) {
        super(1);
        this.$controller = controller;
    }

    @Override
    public Object invoke(Object dialog) {
        this.show((Dialog)dialog);
        return Unit.INSTANCE;
    }

    public final void show(Dialog $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        CameraNetworkSettingsController.getControllerCallbacks(this.$controller).showFragment(ExternalHostFragment.class);
    }
}
