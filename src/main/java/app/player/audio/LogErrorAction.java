/*
 * Logs each error from a recording stream as a warning, using only the throwable's message, not
 * its stack trace.
 */
package app.player.audio;

final class LogErrorAction<T> implements rx.functions.Action1<Throwable> {
    public static final LogErrorAction INSTANCE = new LogErrorAction();

    LogErrorAction() {
    }

    @Override
    public final void call(Throwable th) {
        timber.log.Timber.w("PTT error: " + th.getMessage());
    }
}
