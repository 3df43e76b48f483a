/*
 * One-argument function whose invoke treats its argument as a Dialog, runs validateSubscription on
 * it and returns Unit.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionDialogHandler extends Lambda implements Function1 {

    public static final SubscriptionDialogHandler INSTANCE = new SubscriptionDialogHandler();

    public SubscriptionDialogHandler() {
        super(1);
    }

    public final void validateSubscription(Dialog $this$userHasValidSubscription) {
        // No action is needed on this dialog.
    }

    @Override
    public Object invoke(final Object obj) {
        // A non-Dialog argument fails this cast with a ClassCastException; null passes through.
        validateSubscription((Dialog) obj);
        return Unit.INSTANCE;
    }
}
