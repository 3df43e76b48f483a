/*
 * Rx function that takes a DiscoveredCamera, runs a purchase validation through the presenter's
 * billing provider and emits the camera paired with each ValidationResult. This is the pair shape
 * that SubscriptionResultHandler consumes, so it can tell which camera a result belongs to.
 */
package app.camera.controls;

import app.alert.billing.BillingManager2;

import com.welvarel.data.DiscoveredCamera;

import kotlin.Pair;
import kotlin.TuplesKt;

import rx.Observable;
import rx.functions.Func1;

public final class SubscriptionChecker<T, R> implements Func1 {
    final PlayerControlsView presenter;

    @Override
    public Object call(Object o) {
        return checkSubscription((DiscoveredCamera) o);
    }

    /**
     * The billing manager is fetched from the presenter on each call, not at construction.
     * startPurchase$default is the Kotlin default-argument bridge, where mask 1 leaves the first
     * parameter at its default.
     */
    public final Observable<Pair<DiscoveredCamera, BillingManager2.ValidationResult>> checkSubscription(final DiscoveredCamera camera) {
        // pairs the camera with the validation result of the subscription check
        return BillingManager2.startPurchase$default((BillingManager2) this.presenter.getBillingProvider().get(), null, 1, null).map(new Func1<BillingManager2.ValidationResult, Pair<DiscoveredCamera, BillingManager2.ValidationResult>>() {
            @Override
            public Pair<DiscoveredCamera, BillingManager2.ValidationResult> call(BillingManager2.ValidationResult it) {
                return mapState(it);
            }

            public final Pair<DiscoveredCamera, BillingManager2.ValidationResult> mapState(BillingManager2.ValidationResult it) {
                return TuplesKt.to(camera, it);
            }
        });
    }

    public SubscriptionChecker(PlayerControlsView presenter) {
        this.presenter = presenter;
    }
}
