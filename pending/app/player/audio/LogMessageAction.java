package app.player.audio;

/**
 * Logs each status string from the recording stream.
 */
final class LogMessageAction<T> implements j.q.b_2<String> {
    public static final LogMessageAction INSTANCE = new LogMessageAction();

    LogMessageAction() {
    }

    @Override
    public final void a(String str) {
        k.a.a_2.d("PTT: " + str);
    }
}
