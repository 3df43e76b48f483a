/*
 * Holds the activity and an int that the dependency graph needs; both are set once in the
 * constructor and read by the two provider factories.
 */
package com.welvarel.controller.ui.activities.store;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityModule {
    private final StoreViewActivity activity;
    /**
     * StoreViewActivity passes its resolved primary grey color here, and it reaches
     * StoreViewController as toolbarColor.
     */
    private final int layoutId;

    public final Activity getActivity() {
        return this.activity;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public ActivityModule(StoreViewActivity storeViewActivity, int layoutId) {
        Intrinsics.checkParameterIsNotNull(storeViewActivity, "activity");
        this.activity = storeViewActivity;
        this.layoutId = layoutId;
    }
}
