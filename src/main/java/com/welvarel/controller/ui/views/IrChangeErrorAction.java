/*
 * Error handler for an IR change. It logs the throwable to Crashlytics and shows a short toast in
 * the layout's context. It does not touch the picker progress or the button.
 */
package com.welvarel.controller.ui.views;

import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

public final class IrChangeErrorAction implements rx.functions.Action1<Throwable> {
    final IRLinearLayout layout;

    public IrChangeErrorAction(IRLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void call(Throwable throwable) {
        Crashlytics.logException(throwable);
        Toast.makeText(this.layout.getContext(), "Failed to change IR", Toast.LENGTH_SHORT).show();
    }
}
