/*
 * Singleton that writes messages through Timber with a [PUBLIC]: prefix, passing the format
 * arguments along unchanged.
 */
package app.res;

import kotlin.jvm.internal.Intrinsics;

public final class PublicLogger {
    public static final PublicLogger instance = new PublicLogger();

    private PublicLogger() {
    }

    public final void logVerbose(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // When args are given, the prefixed message serves as the format string, so a literal
        // percent sign in message must be escaped.
        timber.log.Timber.d("[PUBLIC]: " + message, args);
    }

    public final void logError(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        timber.log.Timber.w("[PUBLIC]: " + message, args);
    }

    public final void logWarning(String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        timber.log.Timber.i("[PUBLIC]: " + message, args);
    }

    public final void logWarning(Throwable t, String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        // The throwable goes to Timber, which adds its stack trace to the logged message.
        timber.log.Timber.i(t, "[PUBLIC]: " + message, args);
    }

    public final void logDebug(Throwable t, String message, Object... args) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        Intrinsics.checkParameterIsNotNull(message, "message");
        Intrinsics.checkParameterIsNotNull(args, "args");
        timber.log.Timber.v(t, "[PUBLIC]: " + message, args);
    }
}
