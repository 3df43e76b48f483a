/*
 * Carries the FindCamerasActivity into the find-cameras graph; FindCamerasActivityFactory reads it
 * back through getActivity as the graph's Activity.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

public final class FindCamerasActivityModule {
    private final FindCamerasActivity findCamerasActivity;

    public FindCamerasActivityModule(FindCamerasActivity findCamerasActivity) {
        // Rejecting null here means getActivity cannot return null for a module built through this
        // constructor.
        Intrinsics.checkParameterIsNotNull(findCamerasActivity, "findCamerasActivity");
        this.findCamerasActivity = findCamerasActivity;
    }

    public final Activity getActivity() {
        return this.findCamerasActivity;
    }
}
