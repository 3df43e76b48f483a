/*
 * Dialog button handler that starts the external port check on a network settings controller.
 * invoke casts the clicked dialog to Dialog and delegates to runPortCheck. runPortCheck only
 * checks that the dialog is non-null before running the check and does not use the dialog further.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExternalPortCheckAction extends Lambda implements Function1 {
    final CameraNetworkSettingsController $controller;

    public ExternalPortCheckAction(CameraNetworkSettingsController controller) {
        super(1);
        this.$controller = controller;
    }

    @Override
    public Object invoke(Object dialog) {
        this.runPortCheck((Dialog)dialog);
        return Unit.INSTANCE;
    }

    public final void runPortCheck(Dialog $receiver) {
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        CameraNetworkSettingsController.runExternalPortCheck(this.$controller);
    }
}
