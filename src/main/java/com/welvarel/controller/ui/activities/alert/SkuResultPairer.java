/*
 * Map function that pairs a subscribe-request result with the SKU fixed at construction, so the
 * purchase handler receives both in one Pair.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2;
import com.anjlab.android.iab.v3.SkuDetails;

final class SkuResultPairer<T, R> implements rx.functions.Func1 {
    /**
     * The SKU captured when the purchase flatMap created this pairer; every result is paired with
     * it.
     */
    final SkuDetails sku;

    @Override
    public Object call(Object result) {
        return pairWithResult((BillingManager2.SubscribeRequestResult) result);
    }

    public final kotlin.Pair<SkuDetails, BillingManager2.SubscribeRequestResult> pairWithResult(BillingManager2.SubscribeRequestResult result) {
        return kotlin.TuplesKt.to(sku, result);
    }

    SkuResultPairer(SkuDetails sku) {
        this.sku = sku;
    }
}
