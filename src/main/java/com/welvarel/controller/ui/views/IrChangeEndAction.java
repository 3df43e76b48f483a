/*
 * Hides the layout's IR picker progress and enables the picker button again, which undoes what
 * IrChangeStartAction changes.
 */
package com.welvarel.controller.ui.views;

public final class IrChangeEndAction implements rx.functions.Action0 {
    final IRLinearLayout layout;

    public IrChangeEndAction(IRLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void call() {
        this.layout.getIrPickerProgress().hide();
        this.layout.getIrPickerBtn().setEnabled(true);
    }
}
