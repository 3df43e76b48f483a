package app.player.audio;

/**
 * Logs only the error message; the stack trace is not kept.
 */
final class LogErrorAction<T> implements j.q.b_2<Throwable> {
    public static final LogErrorAction INSTANCE = new LogErrorAction();

    LogErrorAction() {
    }

    @Override
    public final void a(Throwable th) {
        k.a.a_2.e("PTT error: " + th.getMessage());
    }
}
