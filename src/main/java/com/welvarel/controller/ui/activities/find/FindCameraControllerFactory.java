/*
 * Builds FindCameraController instances for Dagger by pulling one object from each of seven
 * providers at every get() call. The constructor only stores the providers and resolves nothing,
 * so whether two controllers share a collaborator depends on how each provider is scoped. The
 * parameter order of the constructor and of create (activity, network state, navigator, toolbar,
 * analytics, camera service, preferences) must stay in step with the FindCameraController
 * constructor, because the factory passes values by position.
 */
package com.welvarel.controller.ui.activities.find;

import android.app.Activity;

import app.analytics.AnalyticsTracker;
import app.preferences.UserPreferences;
import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;

import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FindCameraControllerFactory implements Factory<FindCameraController> {
    private final Provider<Activity> activityProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<CameraServiceManager> cameraServiceManagerProvider;
    private final Provider<NetworkStateManager> networkStateManagerProvider;
    private final Provider<Navigator> navigatorProvider;
    private final Provider<ToolbarController> toolbarControllerProvider;
    private final Provider<UserPreferences> userPreferencesProvider;

    /**
     * The parameter order differs from the field declaration order, so each assignment below maps
     * a positional provider to its field; for example provider2 is the network state manager, not
     * the analytics tracker.
     */
    public FindCameraControllerFactory(Provider<Activity> provider, Provider<NetworkStateManager> provider2, Provider<Navigator> provider3, Provider<ToolbarController> provider4, Provider<AnalyticsTracker> provider5, Provider<CameraServiceManager> provider6, Provider<UserPreferences> provider7) {
        this.activityProvider = provider;
        this.networkStateManagerProvider = provider2;
        this.navigatorProvider = provider3;
        this.toolbarControllerProvider = provider4;
        this.analyticsTrackerProvider = provider5;
        this.cameraServiceManagerProvider = provider6;
        this.userPreferencesProvider = provider7;
    }

    @Override
    public FindCameraController get() {
        // Nothing is cached, so every call returns a new controller, and each of the seven
        // providers is asked for a value on each call, in constructor argument order.
        return new FindCameraController(this.activityProvider.get(), this.networkStateManagerProvider.get(), this.navigatorProvider.get(), this.toolbarControllerProvider.get(), this.analyticsTrackerProvider.get(), this.cameraServiceManagerProvider.get(), this.userPreferencesProvider.get());
    }

    /**
     * Static entry point for component wiring; it behaves exactly like the constructor and keeps
     * the same positional order.
     */
    public static FindCameraControllerFactory create(Provider<Activity> provider, Provider<NetworkStateManager> provider2, Provider<Navigator> provider3, Provider<ToolbarController> provider4, Provider<AnalyticsTracker> provider5, Provider<CameraServiceManager> provider6, Provider<UserPreferences> provider7) {
        return new FindCameraControllerFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7);
    }
}
