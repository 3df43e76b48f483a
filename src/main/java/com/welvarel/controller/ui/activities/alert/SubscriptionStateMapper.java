/*
 * Gates the alert state on the subscription check. A VALID ValidationResult switches to the
 * Observable given at construction, while null or any other result yields an Observable that emits
 * Disabled. The fallback uses fromCallable with a shared stateless callable, so Disabled is
 * produced on subscription rather than when the mapping runs.
 */
package com.welvarel.controller.ui.activities.alert;

import app.alert.billing.BillingManager2.ValidationResult;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState;
import com.welvarel.controller.ui.activities.alert.AlertProvider.AlertState.Disabled;
import java.util.concurrent.Callable;
import rx.Observable;
import rx.functions.Func1;

public final class SubscriptionStateMapper<T, R> implements Func1<ValidationResult, Observable<? extends AlertState>> {
    /**
     * Stored as a raw Observable and returned unchanged for every VALID result, so each valid
     * result reuses this same stream instance.
     */
    final Observable validResult;

    public SubscriptionStateMapper(Observable observable) {
        this.validResult = observable;
    }

    // Only a valid subscription continues to the camera's state; any other result reports Disabled.
    @Override
    public final Observable<? extends AlertState> call(ValidationResult status) {
        // Switching on a null enum would throw NullPointerException, so a null result is routed to
        // the Disabled fallback instead.
        if (status != null) {
            switch (status) {
                case VALID:
                    return this.validResult;
            }
        }
        return Observable.fromCallable(DefaultStateCallable.INSTANCE);
    }

    public static final class DefaultStateCallable implements Callable<Disabled> {
        public static final DefaultStateCallable INSTANCE = new DefaultStateCallable();

        public DefaultStateCallable() {
        }

        @Override
        public final Disabled call() {
            return Disabled.INSTANCE;
        }
    }
}
