/*
 * Writes dependencies straight into the fields of DiscoveredCameraVideoPlayerActivity, one static
 * method per field, which works because the activity sits in this package and those fields are not
 * private. Each method is a plain assignment with no null check, so a null argument leaves the
 * field null, and the methods can be called in any order.
 */
package com.welvarel.controller.ui.activities.player;

import app.analytics.AnalyticsTracker;
import app.alert.billing.BillingManager2;
import app.config.AppRating;
import app.discovery.NetworkStateManager;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import com.welvarel.controller.ui.fragments.cameras.DefaultPasswordPresenter;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.OwlrServiceManager;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;
import dagger.Lazy;
import dagger.MembersInjector;
import rx.Observable;

public final class PlayerActivityMembersInjector implements MembersInjector<DiscoveredCameraVideoPlayerActivity> {
    public static void injectToolbarController(DiscoveredCameraVideoPlayerActivity instance,
            ToolbarController toolbarController) {
        instance.toolbarController = toolbarController;
    }

    /**
     * Takes the overlay controller as its base type VideoPlayerOverlayController, the type
     * PlayerViewFactory returns, so a PlayerMenuController fits here.
     */
    public static void injectMenuController(DiscoveredCameraVideoPlayerActivity instance,
            VideoPlayerOverlayController menuController) {
        instance.menuController = menuController;
    }

    public static void injectNavigationController(DiscoveredCameraVideoPlayerActivity instance,
            Navigator navigationController) {
        instance.navigationController = navigationController;
    }

    public static void injectAppRating(DiscoveredCameraVideoPlayerActivity instance, AppRating appRating) {
        instance.appRating = appRating;
    }

    public static void injectConnectivity(DiscoveredCameraVideoPlayerActivity instance,
            NetworkStateManager connectivity) {
        instance.connectivity = connectivity;
    }

    /**
     * Only the Observable reference is stored; injection subscribes to nothing.
     */
    public static void injectCameraAndFeatureObservable(DiscoveredCameraVideoPlayerActivity instance,
            Observable<CameraServiceManager.CameraAndFeaturesResult> cameraAndFeatureObservable) {
        instance.cameraAndFeatureObservable = cameraAndFeatureObservable;
    }

    /**
     * Stored as dagger.Lazy, so no OwlrServiceManager is built until the activity first calls
     * get(), and later get() calls return that same instance.
     */
    public static void injectOwlrService(DiscoveredCameraVideoPlayerActivity instance,
            Lazy<OwlrServiceManager> owlrService) {
        instance.owlrService = owlrService;
    }

    public static void injectAnalytics(DiscoveredCameraVideoPlayerActivity instance,
            AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectBilling(DiscoveredCameraVideoPlayerActivity instance,
            BillingManager2 billing) {
        instance.billing = billing;
    }

    public static void injectPasswordChecker(DiscoveredCameraVideoPlayerActivity instance,
            DefaultPasswordPresenter passwordChecker) {
        instance.passwordChecker = passwordChecker;
    }

    /**
     * The same CameraServiceManager type the camera Observable factories take, but injected as a
     * direct instance rather than through a provider.
     */
    public static void injectCameraDataManager(DiscoveredCameraVideoPlayerActivity instance,
            CameraServiceManager cameraDataManager) {
        instance.cameraDataManager = cameraDataManager;
    }

    @Override
    public void injectMembers(DiscoveredCameraVideoPlayerActivity instance) {
        // Fields are injected through the static methods above.
    }
}
