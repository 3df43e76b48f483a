/*
 * Logs each status string from a recording stream at verbose level, prefixed with "PTT: ".
 */
package app.player.audio;

final class LogMessageAction<T> implements rx.functions.Action1<String> {
    public static final LogMessageAction INSTANCE = new LogMessageAction();

    LogMessageAction() {
    }

    @Override
    public final void call(String str) {
        timber.log.Timber.v("PTT: " + str);
    }
}
