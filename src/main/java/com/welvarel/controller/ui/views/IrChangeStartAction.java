/*
 * Runs with a Subscription it ignores. It shows the IR picker progress, disables the picker button
 * and toggles the picker, so no second change can be started from the button.
 */
package com.welvarel.controller.ui.views;

import rx.Subscription;

public final class IrChangeStartAction implements rx.functions.Action1<Subscription> {
    final IRLinearLayout layout;

    public IrChangeStartAction(IRLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void call(Subscription event) {
        this.layout.getIrPickerProgress().show();
        this.layout.getIrPickerBtn().setEnabled(false);
        this.layout.toggleIrPicker();
    }
}
