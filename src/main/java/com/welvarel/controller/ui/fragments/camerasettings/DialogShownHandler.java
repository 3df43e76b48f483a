/*
 * Kotlin one-argument function that deletes the owning controller's camera when a dialog is shown.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.app.Dialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DialogShownHandler extends Lambda implements Function1 {
   final CameraSettingsController owner;

   public DialogShownHandler(CameraSettingsController owner) {
      // Passes arity 1 to the Lambda base, matching the single dialog argument.
      super(1);
      this.owner = owner;
   }

   @Override
   public Object invoke(Object dialog) {
      // Casts the argument to Dialog, so anything else throws ClassCastException.
      this.onDialogShown((Dialog)dialog);
      return Unit.INSTANCE;
   }

   public final void onDialogShown(Dialog receiver) {
      // Ignores the dialog itself and only calls deleteCamera on the owner.
      CameraSettingsController.access$deleteCamera(this.owner);
   }
}
