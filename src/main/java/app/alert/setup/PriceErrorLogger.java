/*
 * Error handler for the billing price stream: logs the throwable at debug level and leaves the
 * price view untouched.
 */
package app.alert.setup;

import rx.functions.Action1;
import timber.log.Timber;

final class PriceErrorLogger implements Action1<Throwable> {
    public static final PriceErrorLogger INSTANCE = new PriceErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        Timber.d(throwable, "Failed to show price, no Billing Sku", new Object[0]);
    }

    PriceErrorLogger() {
    }
}
