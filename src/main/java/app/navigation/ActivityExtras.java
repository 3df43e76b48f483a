/*
 * Holds bundles of extras for one activity: readIntentExtras copies the launching intent's extras
 * into an owned bundle, and saveExtras copies a second bundle, created lazily on first use, into a
 * saved-state bundle.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityExtras {
    private final Activity activity;
    private final Bundle intentExtras;
    private final Lazy extrasLazy;

    /**
     * A null intent, or one with no extras, leaves intentExtras unchanged; putAll overwrites any
     * keys already present.
     */
    public final void readIntentExtras(Bundle extras) {
        Intent it = this.activity.getIntent();
        if (it != null) {
            Bundle bundle = it.getExtras();
            if (bundle != null) {
                this.intentExtras.putAll(bundle);
            }
        }
    }

    public final void saveExtras(Bundle outState) {
        if (outState != null) {
            outState.putAll(this.getExtras());
        }
    }

    private final Bundle getExtras() {
        return (Bundle) this.extrasLazy.getValue();
    }

    public ActivityExtras(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.activity = activity;
        this.intentExtras = new Bundle();
        this.extrasLazy = LazyKt.lazy(ExtrasInitializer.INSTANCE);
    }
}
