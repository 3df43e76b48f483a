/*
 * Holds the onboarding activity, camera id and started-from string for one onboarding screen, and
 * hands them to the provider factories. It also hands out the activity's support FragmentManager.
 * The constructor rejects null for each of the three values, so the plain getters never return
 * null. bindController passes the given CameraCreator through unchanged as the AlertFlow binding.
 */
package com.welvarel.controller.ui.activities.alert;

import android.app.Activity;
import androidx.fragment.app.FragmentManager;
import kotlin.jvm.internal.Intrinsics;

public final class AlertOnboardingModule {
    private final AlertOnboardingActivity activity;
    private final String cameraId;
    private final String startedFrom;

    public AlertOnboardingModule(AlertOnboardingActivity activity2, String cameraId2, String startedFrom2) {
        Intrinsics.checkParameterIsNotNull(activity2, "activity");
        Intrinsics.checkParameterIsNotNull(cameraId2, "cameraId");
        Intrinsics.checkParameterIsNotNull(startedFrom2, "startedFrom");
        this.activity = activity2;
        this.cameraId = cameraId2;
        this.startedFrom = startedFrom2;
    }

    public final AlertFlow bindController(CameraCreator controller) {
        Intrinsics.checkParameterIsNotNull(controller, "controller");
        return controller;
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final String getCameraId() {
        return this.cameraId;
    }

    /**
     * The manager is fetched from the activity on every call rather than cached; a null from the
     * activity throws from the Kotlin check instead of being returned.
     */
    public final FragmentManager getFragmentManager() {
        FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
        Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "activity.supportFragmentManager");
        return supportFragmentManager;
    }

    public final String getStartedFrom() {
        return this.startedFrom;
    }
}
