/*
 * A one-argument function that, when called with a Dialog, opens the Wi-Fi settings through the
 * controller's navigator and returns Unit.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyCamerasDialogAction extends Lambda implements Function1 {


      final MyCamerasController controller;

      @Override
      public Object invoke(Object p1) {
        // The cast throws ClassCastException if the argument is not a Dialog.
        onDialogAction((Dialog)p1);
        return Unit.INSTANCE;
      }

      public MyCamerasDialogAction(MyCamerasController controller) {
        super(1);
        this.controller = controller;
      }

      public final void onDialogAction(Dialog dialog) {
        // The dialog is only checked for null and is not otherwise used.
        Intrinsics.checkParameterIsNotNull(dialog, "$receiver");
        controller.getNavigationController().openWifiSettings();
      }

}
