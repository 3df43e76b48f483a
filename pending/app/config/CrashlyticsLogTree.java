package app.config;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import timber.log.Timber;

/**
 * Forwards to Crashlytics only warnings and above, or messages starting with "[PUBLIC]";
 * everything else is dropped.
 */
public final class CrashlyticsLogTree extends Timber.Tree {
  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    Intrinsics.checkParameterIsNotNull(message, "message");

    // Skips logging when Crashlytics has not been initialised, instead of failing.
    if (com.crashlytics.android.e.l.J() == null) {
      return;
    }

    if (kotlin.d0.o.a(message, "[PUBLIC]", false, 2, null) || priority >= Log.WARN) {
      com.crashlytics.android.e.l.J().a(priority, tag, message);
      if (t != null) {
        com.crashlytics.android.e.l.J().a(t);
      }
    }
  }
}
