// Stand-in for Crashlytics: CrashlyticsCore (+ Builder). There is no crash report service: log() and
// logException() hand what they are given to android.util.Log. getInstance() is null until
// Fabric.with(...) has been given a Crashlytics kit built with this core.
package com.crashlytics.android.core;

import android.util.Log;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {
    private static final String TAG = "CrashlyticsCore";

    CrashlyticsCore() {
    }

    public static CrashlyticsCore getInstance() {
        return Fabric.getKit(CrashlyticsCore.class);
    }

    public void log(int priority, String tag, String msg) {
        Log.println(priority < Log.VERBOSE || priority > Log.ASSERT ? Log.INFO : priority, tag == null ? TAG : tag,
                String.valueOf(msg));
    }

    public void logException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "Crashlytics is ignoring a request to log a null exception.");
            return;
        }
        // The exception only goes to Logcat here; the CrashlyticsCore library records it and sends
        // it with a crash report.
        Log.e(TAG, "Non-fatal exception recorded", throwable);
    }

    public static class Builder {
        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
