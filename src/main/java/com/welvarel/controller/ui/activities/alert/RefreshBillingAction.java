/*
 * Wraps the step that disposes the owning presenter's billing processor; invoke returns Unit for
 * Kotlin callers, while the Rx end callbacks call refresh directly.
 */
package com.welvarel.controller.ui.activities.alert;

final class RefreshBillingAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final CameraCreator owner;

    @Override
    public Object invoke() {
        this.refresh();
        return kotlin.Unit.INSTANCE;
    }

    public final void refresh() {
        CameraCreator.getBillingController(this.owner).disposeProcessor();
    }

    RefreshBillingAction(CameraCreator owner) {
        super(0);
        this.owner = owner;
    }
}
