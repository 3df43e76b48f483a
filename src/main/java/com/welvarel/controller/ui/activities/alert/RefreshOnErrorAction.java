/*
 * Error callback for the quit-tracking SKU stream: it logs the failure at verbose level, then
 * disposes billing through the shared RefreshBillingAction, as the completion path does.
 */
package com.welvarel.controller.ui.activities.alert;

final class RefreshOnErrorAction<T> implements rx.functions.Action1<Throwable> {
    final RefreshBillingAction refreshBilling;

    @Override
    public final void call(Throwable it) {
        timber.log.Timber.v(it, "Failed to track analytics no Billing Sku");
        this.refreshBilling.refresh();
    }

    RefreshOnErrorAction(RefreshBillingAction refreshBilling) {
        this.refreshBilling = refreshBilling;
    }
}
