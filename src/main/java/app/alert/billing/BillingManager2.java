/*
 * Answers whether the user holds a motion alert subscription and runs its purchase, using two
 * subjects that link the library callbacks to the calls waiting on them. billingState is set by
 * onBillingInitialized or by a first onBillingError. purchaseResults receives a post from each
 * purchase or error. billingReady gates every store query on that state. The processor comes from
 * BillingManager through the injected provider, and processorCreated records that it was asked
 * for. Failures on the read paths are logged and become INVALID or null. A reported purchase is
 * recorded with the backend in the background.
 */
package app.alert.billing;

import android.app.Activity;
import android.content.Intent;

import app.config.RemoteConfigManager;
import app.preferences.UserPreferences;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.io.models.CreateUserPurchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import timber.log.Timber;

/**
 * The purchase logic of the motion alert subscription over the billing library. BillingManager
 * forwards the library's callbacks here.
 *
 * The check: a subscription is VALID only when the store itself reports it. That is, either the
 * billing service is available and initialised and it lists one of the alert SKUs as subscribed,
 * or the store reported a purchase through onProductPurchased during this session. A stored
 * product id, a cached list or the backend's record never count. With no store (billing service
 * unavailable or not initialised) every answer is unpaid and a purchase fails with "billing
 * unavailable".
 */
public final class BillingManager2 {
    /** Time allowed for the billing service to report itself initialised. */
    private static final long INIT_TIMEOUT_SECONDS = 10L;

    /**
     * Returned by userHasSubscription and startPurchase; every error on the way maps to INVALID.
     */
    public enum ValidationResult { VALID, INVALID }

    /** The billing service's own state: VALID once it reported itself initialised. */
    public enum BillingState { VALID, INVALID }

    /** Why a purchase did not complete: the billing library's error code and cause, or a reason. */
    public static final class BillingError {
        /**
         * Failures raised by this class itself carry -1, while onBillingError passes the library's
         * own code through unchanged.
         */
        private final int code;
        private final Throwable error;
        private final String reason;

        public BillingError(int code, Throwable error, String reason) {
            this.code = code;
            this.error = error;
            this.reason = reason;
        }

        /**
         * reason wins when set. Otherwise code 3 with a message "x" gives "billing error 3: x",
         * and with no message just "billing error 3".
         */
        public String describe() {
            if (reason != null) {
                return reason;
            }
            if (error != null && error.getMessage() != null) {
                return "billing error " + code + ": " + error.getMessage();
            }
            return "billing error " + code;
        }
    }

    /**
     * onProductPurchased builds it with a null error; every failure built in this class carries a
     * BillingError.
     */
    public static final class SubscribeRequestResult {
        private final boolean successful;
        private final BillingError error;

        public SubscribeRequestResult(boolean successful, BillingError error) {
            this.successful = successful;
            this.error = error;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public BillingError getError() {
            return error;
        }
    }

    private final Activity activity;
    private final RemoteConfigManager remoteConfig;
    private final dagger.Lazy<OwlrServiceManager> serviceManager;
    private final UserPreferences preferences;
    private final Provider<dagger.Lazy<BillingManager>> billingManager;

    /**
     * A BehaviorSubject, so a readiness check made after initialisation gets the latest state at
     * once instead of waiting for another callback.
     */
    private final BehaviorSubject<BillingState> billingState = BehaviorSubject.create();
    /**
     * A PublishSubject drops results posted while nobody listens, which is why subscribeRequest
     * connects its listener before starting the flow.
     */
    private final PublishSubject<SubscribeRequestResult> purchaseResults = PublishSubject.create();
    /**
     * Set by the first processor() call and never cleared in this class; handleActivityResult and
     * disposeProcessor read it so they never build a processor just to use it.
     */
    private volatile boolean processorCreated;
    private volatile TransactionDetails sessionPurchase;

    public BillingManager2(Activity activity, RemoteConfigManager remoteConfig, dagger.Lazy<OwlrServiceManager> serviceManager, UserPreferences preferences, Provider<dagger.Lazy<BillingManager>> billingManager) {
        this.activity = activity;
        this.remoteConfig = remoteConfig;
        this.serviceManager = serviceManager;
        this.preferences = preferences;
        this.billingManager = billingManager;
    }

    /** Whether the device has a billing service to talk to. */
    public boolean isInAppBillingAvailable() {
        return BillingProcessor.isIabServiceAvailable(activity);
    }

    /** The processor, built (and bound to the billing service) on first use. */
    private BillingProcessor processor() {
        processorCreated = true;
        return billingManager.get().get().getProcessor();
    }

    /** Emits true once the billing service is available and initialised, false otherwise. */
    private Observable<Boolean> billingReady() {
        // With no billing service no processor is built and the answer is false at once, so
        // callers never wait for the timeout.
        if (!isInAppBillingAvailable()) {
            return Observable.just(false);
        }
        // Called for its side effect: asking for the processor is what leads to the init or error
        // callback that billingState waits for.
        processor();
        // first() takes the posted value if there is one, else waits; after 10 seconds with no
        // callback the timeout substitutes INVALID. The map also requires isInitialized(), so a
        // VALID state alone is not enough.
        return billingState.first()
                .timeout(INIT_TIMEOUT_SECONDS, TimeUnit.SECONDS, Observable.just(BillingState.INVALID))
                .map(state -> state == BillingState.VALID && processor().isInitialized());
    }

    /** The alert SKU on sale followed by the earlier SKUs that still count. */
    private Observable<List<String>> alertSkus() {
        // zipWith pairs the first value of each remote-config stream; current " sub_a " with
        // previous [null, " ", "sub_b"] gives [sub_a, sub_b]. Duplicates are kept.
        return remoteConfig.getBasicAlertsIapId().zipWith(remoteConfig.getPreviousSubscriptions(), (current, previous) -> {
            List<String> skus = new ArrayList<>();
            if (current != null && !current.trim().isEmpty()) {
                skus.add(current.trim());
            }
            if (previous != null) {
                for (String sku : previous) {
                    if (sku != null && !sku.trim().isEmpty()) {
                        skus.add(sku.trim());
                    }
                }
            }
            return skus;
        });
    }

    /** The SKU details of the subscription on sale; emits null when billing cannot tell. */
    public Observable<SkuDetails> getSubscriptionDetails() {
        return billingReady().flatMap(ready -> {
            if (!ready) {
                return Observable.just((SkuDetails) null);
            }
            // Only the SKU on sale is queried, not the earlier SKUs that alertSkus adds.
            return remoteConfig.getBasicAlertsIapId().map(sku -> processor().getSubscriptionListingDetails(sku));
        }).onErrorReturn(throwable -> {
            Timber.e(throwable, "Could not load subscription details");
            return null;
        });
    }

    /** Checks for a valid alert subscription, applying the given check to its transaction. */
    public Observable<ValidationResult> userHasSubscription(Func1<TransactionDetails, Boolean> check) {
        return alertSkus().flatMap(skus -> billingReady().map(ready -> {
            // The session purchase is tested before readiness, so a purchase made in this session
            // counts even when the store answers not ready. An empty SKU list always gives
            // INVALID.
            TransactionDetails purchase = sessionPurchase;
            if (purchase != null && skus.contains(purchase.productId) && Boolean.TRUE.equals(check.call(purchase))) {
                return ValidationResult.VALID;
            }
            if (ready) {
                BillingProcessor processor = processor();
                for (String sku : skus) {
                    // SKUs are tried in list order and the first that passes wins; isSubscribed
                    // alone is not enough, because the check must also accept that SKU's
                    // transaction.
                    if (processor.isSubscribed(sku) && Boolean.TRUE.equals(check.call(processor.getSubscriptionTransactionDetails(sku)))) {
                        return ValidationResult.VALID;
                    }
                }
            }
            return ValidationResult.INVALID;
        })).onErrorReturn(throwable -> {
            Timber.e(throwable, "Could not check the subscription");
            return ValidationResult.INVALID;
        });
    }

    /** The check made before a purchase is offered: VALID means the user already subscribes. */
    public Observable<ValidationResult> startPurchase(Func1<TransactionDetails, Boolean> check) {
        return userHasSubscription(check).subscribeOn(Schedulers.io());
    }

    /** startPurchase with the default check, in the form the Java callers use. */
    public static Observable<ValidationResult> startPurchase$default(BillingManager2 manager, Func1<TransactionDetails, Boolean> check, int mask, Object unused) {
        // Bit 0 of mask means check was omitted, so SubscriptionCheck replaces it: mask 1 ignores
        // the passed check, and mask 0 keeps it.
        if ((mask & 1) != 0) {
            check = SubscriptionCheck.INSTANCE;
        }
        return manager.startPurchase(check);
    }

    /** Starts the store's purchase flow for the subscription on sale and emits its outcome. */
    public Observable<SubscribeRequestResult> subscribeRequest() {
        return billingReady().flatMap(ready -> {
            if (!ready) {
                return Observable.just(new SubscribeRequestResult(false, new BillingError(-1, null, "billing unavailable")));
            }
            return remoteConfig.getBasicAlertsIapId().flatMap(sku -> {
                // autoConnect(0) subscribes to purchaseResults right away, before subscribe()
                // below opens the flow, and replay(1) keeps that result for whoever subscribes
                // later. Because of first(), only the next posted result counts, whether it comes
                // from onProductPurchased or onBillingError.
                Observable<SubscribeRequestResult> outcome = purchaseResults.first().replay(1).autoConnect(0);
                // A false return means the library did not open the flow, and the caller gets an
                // immediate failure with code -1.
                if (!processor().subscribe(activity, sku)) {
                    return Observable.just(new SubscribeRequestResult(false, new BillingError(-1, null, "purchase flow not started")));
                }
                return outcome;
            });
        });
    }

    /** Asks the store again for the purchases it holds. */
    public void loadOwnedPurchases() {
        billingReady().subscribeOn(Schedulers.io()).subscribe(ready -> {
            if (ready) {
                processor().loadOwnedPurchasesFromGoogle();
            }
        }, throwable -> Timber.e(throwable, "Could not load owned purchases"));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The && short-circuits, so with no processor yet the answer is false and an activity
        // result never causes one to be built.
        return processorCreated && processor().handleActivityResult(requestCode, resultCode, data);
    }

    public void disposeProcessor() {
        if (processorCreated) {
            processor().release();
        }
    }

    public void onBillingInitialized() {
        billingState.onNext(BillingState.VALID);
    }

    public void onBillingError(int errorCode, Throwable error) {
        Timber.w(error, "Billing error %d", errorCode);
        // Only the first state is guarded: an error after initialisation leaves VALID in place,
        // while onBillingInitialized always replaces an earlier INVALID.
        if (!billingState.hasValue()) {
            billingState.onNext(BillingState.INVALID);
        }
        // Every error is posted as a purchase failure; when no subscribeRequest is listening, the
        // subject drops it.
        purchaseResults.onNext(new SubscribeRequestResult(false, new BillingError(errorCode, error, null)));
    }

    public void onPurchaseHistoryRestored() {
        Timber.i("Purchase history restored");
    }

    /** The store reported a purchase: keep it, record it with the backend and report success. */
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Written first so that a subscription check running during the steps below already sees
        // this purchase.
        sessionPurchase = details;
        preferences.setAlertSubscriptionPurchasedProductId(productId);
        recordPurchase(productId, details);
        purchaseResults.onNext(new SubscribeRequestResult(true, null));
    }

    private void recordPurchase(String productId, TransactionDetails details) {
        // Without transaction details nothing goes to the backend, but onProductPurchased still
        // reports success.
        if (details == null) {
            return;
        }
        // Price and currency come from the store only when the processor exists and is
        // initialised. Otherwise they go out as empty strings, as do a missing token or order id.
        // A priceValue of 4.99 is sent as "4.99". The backend result is ignored and errors are
        // only logged.
        Observable.fromCallable(() -> processorCreated && processor().isInitialized() ? processor().getSubscriptionListingDetails(productId) : null)
                .flatMap(sku -> serviceManager.get().createUserPurchase(new CreateUserPurchase(
                        sku != null && sku.priceValue != null ? String.valueOf(sku.priceValue) : "",
                        sku != null && sku.currency != null ? sku.currency : "",
                        details.purchaseToken != null ? details.purchaseToken : "",
                        productId,
                        details.orderId != null ? details.orderId : "")).toObservable())
                .subscribeOn(Schedulers.io())
                .subscribe(ignored -> { }, throwable -> Timber.e(throwable, "Could not record the purchase"));
    }
}
