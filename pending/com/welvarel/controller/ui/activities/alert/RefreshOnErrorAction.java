package com.welvarel.controller.ui.activities.alert;

/**
 * If the SKU fetch fails on quit, this logs the failure and still releases billing.
 */
final class RefreshOnErrorAction<T> implements j.q.b_2<Throwable> {
    final RefreshBillingAction refreshBilling;

    @Override
    public final void a(Throwable it) {
        k.a.a_2.d(it, "Failed to track analytics no Billing Sku");
        this.refreshBilling.refresh();
    }

    RefreshOnErrorAction(RefreshBillingAction refreshBilling) {
        this.refreshBilling = refreshBilling;
    }
}
