/*
 * Adapts a one-argument Kotlin function to Android's click listener, passing it the clicked view
 * and discarding whatever it returns.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.view.View;
import kotlin.jvm.functions.Function1;

final class ClickCallbackListener implements View.OnClickListener {
   private final Function1<? super View, ?> callback;

   ClickCallbackListener(Function1<? super View, ?> callback) {
      this.callback = callback;
   }

   @Override
   public final void onClick(View view) {
      this.callback.invoke(view);
   }
}
