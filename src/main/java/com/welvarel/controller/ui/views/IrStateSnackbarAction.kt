/*
 * When called, shows a short snackbar confirming the IR state it was built with, anchored on the
 * layout's parent, which must be a View at that moment.
 */
package com.welvarel.controller.ui.views

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.welvarel.controller.R
import com.welvarel.data.IRState
import rx.functions.Action0

class IrStateSnackbarAction(private val layout: IRLinearLayout, private val state: IRState) : Action0 {

  override fun call() {
    val success = when (state) {
      IRState.AUTO -> R.string.camera_player_set_ir_auto_success_snackbar
      IRState.ON -> R.string.camera_player_set_ir_on_success_snackbar
      IRState.OFF -> R.string.camera_player_set_ir_off_success_snackbar
      else -> 0
    }

    // Zero marks a state with no message, and such states show nothing.
    if (success != 0) {
      Snackbar.make(
          layout.parent as View,
          success,
          -1 // short display duration
      ).show()
    }
  }
}
