/*
 * Timber tree that forwards selected log lines, and their throwables, to Crashlytics when a
 * Crashlytics instance exists.
 */
package app.config;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import timber.log.Timber;

public final class CrashlyticsLogTree extends Timber.Tree {
  @Override
  protected void log(int priority, String tag, String message, Throwable t) {
    Intrinsics.checkParameterIsNotNull(message, "message");

    if (CrashlyticsCore.getInstance() == null) {
      return;
    }

    // Forwarded if the message starts with [PUBLIC] (case-sensitive) or the priority is WARN or
    // higher: DEBUG "[PUBLIC] x" and ERROR "x" pass, while DEBUG "x" is dropped along with its
    // throwable.
    if (StringsKt.startsWith(message, "[PUBLIC]", false) || priority >= Log.WARN) {
      CrashlyticsCore.getInstance().log(priority, tag, message);
      if (t != null) {
        CrashlyticsCore.getInstance().logException(t);
      }
    }
  }
}
