/*
 * Adapts the anjlab BillingProcessor callbacks to a BillingManager2. The constructor creates the
 * processor with the app's licence key and registers this object as its handler. Each of the four
 * billing callbacks is then forwarded unchanged to the controller. Callers reach the processor
 * through getProcessor().
 */
package app.alert.billing;

import android.app.Activity;

import app.config.ApiConfig;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import kotlin.jvm.internal.Intrinsics;

public final class BillingManager implements BillingProcessor.IBillingHandler {
    private final BillingManager2 controller;
    private final BillingProcessor processor;

    public BillingManager(Activity activity, ApiConfig metaDataManager, BillingManager2 inAppBillingController) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(metaDataManager, "metaDataManager");
        Intrinsics.checkParameterIsNotNull(inAppBillingController, "inAppBillingController");
        this.controller = inAppBillingController;
        // Passing this as the handler is what routes every processor callback into the methods
        // below.
        this.processor = new BillingProcessor(activity, metaDataManager.getLicenceKey(), this);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        this.controller.onBillingError(errorCode, error);
    }

    @Override
    public void onProductPurchased(String p0, TransactionDetails details) {
        // A null product id throws here, before the controller sees the purchase.
        Intrinsics.checkParameterIsNotNull(p0, "p0");
        this.controller.onProductPurchased(p0, details);
    }

    @Override
    public void onPurchaseHistoryRestored() {
        this.controller.onPurchaseHistoryRestored();
    }

    @Override
    public void onBillingInitialized() {
        this.controller.onBillingInitialized();
    }

    public final BillingProcessor getProcessor() {
        return this.processor;
    }
}
