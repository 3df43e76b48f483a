/*
 * Seeds the entry graph with the launching EntryActivity, rejected if null, and exposes it twice:
 * as an Activity for the generic bindings and as a FragmentActivity for the deep-link router.
 */
package com.welvarel.ui.activities.entry;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

public final class EntryModule {
    private final EntryActivity activity;

    public EntryModule(EntryActivity entryActivity) {
        Intrinsics.checkParameterIsNotNull(entryActivity, "entryActivity");
        activity = entryActivity;
    }

    public final Activity getActivity() {
        return activity;
    }

    public final FragmentActivity getFragmentManager() {
        return activity;
    }
}
