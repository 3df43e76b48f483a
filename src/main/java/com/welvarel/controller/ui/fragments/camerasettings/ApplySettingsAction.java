/*
 * Wraps a one-argument callback that, when invoked with a dialog, forwards four captured strings
 * to the controller's saveHost and returns Unit. The controller and the strings are fixed at
 * construction, so every invocation saves the same four values.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApplySettingsAction extends Lambda implements Function1 {
    final CameraSettingsHostController controller;
    final String firstValue;
    final String secondValue;
    final String thirdValue;
    final String fourthValue;

    @Override
    public Object invoke(Object dialog) {
        // The cast throws ClassCastException if the argument is not a Dialog.
        this.applySettings((Dialog)dialog);
        return Unit.INSTANCE;
    }

    public final void applySettings(Dialog $receiver) {
        // Throws if the dialog is null; beyond this check the dialog is not used.
        Intrinsics.checkParameterIsNotNull($receiver, "$receiver");
        this.controller.saveHost(this.firstValue, this.secondValue, this.thirdValue, this.fourthValue);
    }

    public ApplySettingsAction(CameraSettingsHostController controller, String firstValue, String secondValue, String thirdValue, String fourthValue) {
        // Declares an arity of one, matching the single dialog argument that invoke accepts.
        super(1);
        this.controller = controller;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }
}
