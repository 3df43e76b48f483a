/*
 * Adapts a one-argument Kotlin function to a Dialog callback: given a dialog, it asks the
 * navigation controller held by the captured FindCameraController to open Wi-Fi settings and
 * returns Unit.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DialogDismissAction extends Lambda implements Function1 {
    final FindCameraController controller;

    public DialogDismissAction(FindCameraController findCameraController) {
        // The arity 1 passed to Lambda matches the single Dialog argument that invoke accepts.
        super(1);
        this.controller = findCameraController;
    }

    @Override
    public Object invoke(Object dialog) {
        // Any argument that is not a Dialog fails here with ClassCastException, before any
        // navigation.
        closeDialog((Dialog) dialog);
        return Unit.INSTANCE;
    }

    public final void closeDialog(Dialog dialog) {
        // A null dialog throws here, so Wi-Fi settings are never opened for it.
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        FindCameraController.access$getNavigationController$p(this.controller).openWifiSettings();
    }
}
