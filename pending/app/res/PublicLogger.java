package app.res;

import kotlin.jvm.internal.Intrinsics;

/**
 * Prefixes every message with "[PUBLIC]: " so these entries can be filtered out of the log.
 */
public final class PublicLogger {
    public static final PublicLogger instance = new PublicLogger();

    private PublicLogger() {
    }

    public final void logVerbose(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // The message stays a format string for args, so a literal '%' in it must be escaped.
        k.a.a_2.a("[PUBLIC]: " + message, args);
    }

    public final void logError(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        k.a.a_2.e("[PUBLIC]: " + message, args);
    }

    public final void logWarning(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        k.a.a_2.c("[PUBLIC]: " + message, args);
    }

    public final void logWarning(Throwable t, String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        k.a.a_2.c(t, "[PUBLIC]: " + message, args);
    }

    public final void logDebug(Throwable t, String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        k.a.a_2.d(t, "[PUBLIC]: " + message, args);
    }
}
