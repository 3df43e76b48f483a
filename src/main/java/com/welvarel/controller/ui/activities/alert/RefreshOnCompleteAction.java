/*
 * Completion callback for the quit-tracking SKU stream; it runs the shared RefreshBillingAction,
 * disposing billing once the stream ends normally.
 */
package com.welvarel.controller.ui.activities.alert;

final class RefreshOnCompleteAction implements rx.functions.Action0 {
    final RefreshBillingAction refreshBilling;

    @Override
    public final void call() {
        this.refreshBilling.refresh();
    }

    RefreshOnCompleteAction(RefreshBillingAction refreshBilling) {
        this.refreshBilling = refreshBilling;
    }
}
