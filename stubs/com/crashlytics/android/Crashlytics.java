// Stand-in for Crashlytics: Crashlytics (+ Builder), the kit given to Fabric.with; it brings its
// CrashlyticsCore. logException hands the exception to android.util.Log (through the core once Fabric
// has started it, directly otherwise).
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import java.util.Collection;
import java.util.Collections;

import io.fabric.sdk.android.Kit;
import io.fabric.sdk.android.KitGroup;

public class Crashlytics extends Kit implements KitGroup {
    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    public Collection<? extends Kit> getKits() {
        return Collections.singletonList(core);
    }

    public static void logException(Throwable throwable) {
        CrashlyticsCore core = CrashlyticsCore.getInstance();
        if (core != null) {
            core.logException(throwable);
        } else {
            // Without an initialized core this only writes a warning to Logcat, where the
            // Crashlytics library throws IllegalStateException when called before Fabric.with.
            Log.w("Crashlytics", "Crashlytics is not initialized; exception only logged here", throwable);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
