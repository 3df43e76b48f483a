/*
 * Shared onNext callback that ignores each SKU, for streams where only side effects and end
 * callbacks matter.
 */
package com.welvarel.controller.ui.activities.alert;

import com.anjlab.android.iab.v3.SkuDetails;

final class NoOpSkuAction implements rx.functions.Action1<SkuDetails> {
    public static final NoOpSkuAction INSTANCE = new NoOpSkuAction();

    @Override
    public final void call(SkuDetails skuDetails) {
    }
}
