/*
 * A stateless singleton passed as the default check. A null transaction, or a missing link
 * anywhere in the purchase info chain, counts as not subscribed.
 */
package app.alert.billing

import com.anjlab.android.iab.v3.PurchaseState
import com.anjlab.android.iab.v3.TransactionDetails

/**
 * The check applied to an owned alert subscription's transaction: it counts while the store
 * reports it as purchased successfully (not cancelled, refunded or expired).
 */
object SubscriptionCheck : rx.functions.Func1<TransactionDetails?, Boolean> {
    override fun call(details: TransactionDetails?): Boolean =
        details?.purchaseInfo?.purchaseData?.purchaseState == PurchaseState.PurchasedSuccessfully
}
