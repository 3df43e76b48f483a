/*
 * Zip combiner that joins the SKU details and the discovered camera into a Kotlin Pair for
 * onboarding start tracking.
 */
package com.welvarel.controller.ui.activities.alert;

import com.anjlab.android.iab.v3.SkuDetails;
import com.welvarel.data.DiscoveredCamera;

final class SkuCameraPairer implements rx.functions.Func2 {
    public static final SkuCameraPairer INSTANCE = new SkuCameraPairer();

    /**
     * Untyped Func2 entry point used by zipWith; it casts both arguments and delegates to pair.
     */
    @Override
    public Object call(Object sku, Object camera) {
        return pair((SkuDetails) sku, (DiscoveredCamera) camera);
    }

    public final kotlin.Pair<SkuDetails, DiscoveredCamera> pair(SkuDetails sku, DiscoveredCamera camera) {
        return kotlin.TuplesKt.to(sku, camera);
    }
}
