package com.welvarel.controller.ui.views;

import j.o;

/**
 * Rx start step for an IR change: shows progress and disables the button to block repeated taps.
 */
public final class IrChangeStartAction<T> implements j.q.b_2<o> {
    final IRLinearLayout layout;

    public IrChangeStartAction(IRLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void a(o event) {
        this.layout.getIrPickerProgress().show();
        this.layout.getIrPickerBtn().setEnabled(false);
        this.layout.toggleIrPicker();
    }
}
