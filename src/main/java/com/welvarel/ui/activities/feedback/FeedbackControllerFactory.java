/*
 * Dagger factory that builds a FeedbackController from eight providers, one per constructor
 * argument. Each get call reads every provider again and returns a new controller, so no instance
 * is cached here. Any sharing of the passed-in objects depends on what the providers themselves
 * return.
 */
package com.welvarel.ui.activities.feedback;

import android.app.Activity;

import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.diagnostics.FeedbackSubmitter;
import app.diagnostics.UserDataProvider;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import dagger.internal.Factory;

import rx.subjects.PublishSubject;

import javax.inject.Provider;

public final class FeedbackControllerFactory implements Factory<FeedbackController> {
    private final Provider<Activity> activity;
    private final Provider<AnalyticsTracker> analyticsManager;
    private final Provider<FeedbackSubmitter> feedbackDataController;
    private final Provider<UserDataProvider> feedbackUserDataController;
    /**
     * Unboxed in get, so a provider returning null would throw a NullPointerException there.
     */
    private final Provider<Boolean> fromCamera;
    private final Provider<Navigator> navigationController;
    private final Provider<PublishSubject<PermissionsRequestResult>> permissionsSubject;
    private final Provider<ToolbarController> toolbarController;

    public FeedbackControllerFactory(Provider<Activity> activity, Provider<PublishSubject<PermissionsRequestResult>> permissionsSubject, Provider<ToolbarController> toolbarController, Provider<Navigator> navigationController, Provider<FeedbackSubmitter> feedbackDataController, Provider<UserDataProvider> feedbackUserDataController, Provider<Boolean> fromCamera, Provider<AnalyticsTracker> analyticsManager) {
        this.activity = activity;
        this.permissionsSubject = permissionsSubject;
        this.toolbarController = toolbarController;
        this.navigationController = navigationController;
        this.feedbackDataController = feedbackDataController;
        this.feedbackUserDataController = feedbackUserDataController;
        this.fromCamera = fromCamera;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Static creator equivalent to the constructor, passing each provider through unchanged.
     */
    public static FeedbackControllerFactory create(Provider<Activity> activity, Provider<PublishSubject<PermissionsRequestResult>> permissionsSubject, Provider<ToolbarController> toolbarController, Provider<Navigator> navigationController, Provider<FeedbackSubmitter> feedbackDataController, Provider<UserDataProvider> feedbackUserDataController, Provider<Boolean> fromCamera, Provider<AnalyticsTracker> analyticsManager) {
        return new FeedbackControllerFactory(activity, permissionsSubject, toolbarController, navigationController, feedbackDataController, feedbackUserDataController, fromCamera, analyticsManager);
    }

    @Override
    public FeedbackController get() {
        // Arguments follow the order of FeedbackController's constructor, with the camera flag
        // unboxed to a primitive boolean.
        return new FeedbackController(this.activity.get(), this.permissionsSubject.get(), this.toolbarController.get(), this.navigationController.get(), this.feedbackDataController.get(), this.feedbackUserDataController.get(), this.fromCamera.get().booleanValue(), this.analyticsManager.get());
    }
}
