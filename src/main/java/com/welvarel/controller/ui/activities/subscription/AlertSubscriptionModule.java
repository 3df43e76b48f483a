/*
 * Supplies the activity-scoped objects for the subscription screen from the activity and camera id
 * passed to its constructor.
 */
package com.welvarel.controller.ui.activities.subscription;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.welvarel.controller.ui.activities.setup.UiQueue;

import dagger.Module;
import dagger.Provides;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Module
public final class AlertSubscriptionModule {
    @Provides
    @NotNull
    public final Activity provideActivity() {
        return (Activity) this.activity;
    }

    /**
     * Binds the interface to its concrete implementation, which is built from the UI queue and the
     * fragment manager.
     */
    @Provides
    @NotNull
    public final PageController providePageController(@NotNull PageController.PageControllerImpl pageController) {
        Intrinsics.checkParameterIsNotNull(pageController, "pageController");
        return (PageController) pageController;
    }

    @Provides
    @NotNull
    public final UiQueue provideActivityUiQueue() {
        return new UiQueue();
    }

    @Provides
    @NotNull
    public final String provideCameraId() {
        return this.cameraId;
    }

    public AlertSubscriptionModule(@NotNull AlertSubscriptionActivity activity, @NotNull String cameraId) {
        super();
        this.activity = activity;
        this.cameraId = cameraId;
    }

    @Provides
    @NotNull
    public final FragmentManager provideFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    @NotNull
    private final AlertSubscriptionActivity activity;
    @NotNull
    private final String cameraId;
}
