/*
 * Error handler for the email keyboard-action stream: logs the throwable at debug level and takes
 * no other action.
 */
package app.alert.setup;

import rx.functions.Action1;
import timber.log.Timber;

final class ImeErrorLogger implements Action1<Throwable> {
    public static final ImeErrorLogger INSTANCE = new ImeErrorLogger();

    @Override
    public final void call(Throwable throwable) {
        Timber.d(throwable, "Error listening keyboard IME actions", new Object[0]);
    }

    ImeErrorLogger() {
    }
}
