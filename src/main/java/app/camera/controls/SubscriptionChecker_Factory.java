/*
 * Dagger factory that builds a PlayerControlsView from twelve injected providers. create and the
 * constructor only store the providers, and nothing is resolved until get runs, which makes a new
 * view on every call. Three dependencies are wrapped in DoubleCheck.lazy so they are built on
 * first use through the Lazy, while the other nine are fetched at once. Several provider field
 * names do not match their types, so go by the declared type when wiring.
 */
package app.camera.controls;

import android.app.Activity;

import app.alert.billing.BillingManager2;
import app.analytics.AnalyticsTracker;
import app.navigation.Navigator;
import app.camera.factory.LazyPushToTalk;
import app.res.PermissionsRequestResult;
import app.player.video.VideoViewProvider;
import app.preferences.UserPreferences;

import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import rx.Observable;
import rx.subjects.PublishSubject;

public final class SubscriptionChecker_Factory implements Factory<PlayerControlsView> {
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    /**
     * Supplies the camera stream passed as the view's first constructor argument; the raw
     * Observable cast in get drops the generic type.
     */
    private final Provider<Observable<CameraAndFeaturesResult>> camerasProvider;
    private final Provider<LazyPushToTalk> controllerProvider;
    private final Provider<Activity> activityProvider;
    private final Provider<VideoViewProvider> eventBusProvider;
    private final Provider<CameraScriptPlayer> playerProvider;
    private final Provider<PublishSubject<PermissionsRequestResult>> listProvider;
    private final Provider<CameraSettingsRepository> managerProvider;
    /**
     * Despite its name this yields the Navigator, which get wraps lazily.
     */
    private final Provider<Navigator> subscriptionProvider;
    private final Provider<UserPreferences> storeProvider;
    /**
     * Yields the BillingManager2 that get wraps in DoubleCheck.lazy, so the billing manager is
     * only built when that Lazy is first read.
     */
    private final Provider<BillingManager2> stateProvider;
    private final Provider<VideoPlayerOverlayController> screenProvider;

    /**
     * Parameter order differs from field order. create passes its arguments in this same order, so
     * any reordering must change both, above all where mistakes would still compile.
     */
    public SubscriptionChecker_Factory(Provider<Observable<CameraAndFeaturesResult>> camerasProvider, Provider<CameraScriptPlayer> playerProvider, Provider<LazyPushToTalk> controllerProvider, Provider<Navigator> subscriptionProvider, Provider<UserPreferences> storeProvider, Provider<BillingManager2> stateProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<CameraSettingsRepository> managerProvider, Provider<VideoPlayerOverlayController> screenProvider, Provider<VideoViewProvider> eventBusProvider, Provider<Activity> activityProvider, Provider<PublishSubject<PermissionsRequestResult>> listProvider) {
        this.camerasProvider = camerasProvider;
        this.playerProvider = playerProvider;
        this.controllerProvider = controllerProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.storeProvider = storeProvider;
        this.stateProvider = stateProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.managerProvider = managerProvider;
        this.screenProvider = screenProvider;
        this.eventBusProvider = eventBusProvider;
        this.activityProvider = activityProvider;
        this.listProvider = listProvider;
    }

    public static SubscriptionChecker_Factory create(Provider<Observable<CameraAndFeaturesResult>> camerasProvider, Provider<CameraScriptPlayer> playerProvider, Provider<LazyPushToTalk> controllerProvider, Provider<Navigator> subscriptionProvider, Provider<UserPreferences> storeProvider, Provider<BillingManager2> stateProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<CameraSettingsRepository> managerProvider, Provider<VideoPlayerOverlayController> screenProvider, Provider<VideoViewProvider> eventBusProvider, Provider<Activity> activityProvider, Provider<PublishSubject<PermissionsRequestResult>> listProvider) {
        return new SubscriptionChecker_Factory(camerasProvider, playerProvider, controllerProvider, subscriptionProvider, storeProvider, stateProvider, analyticsTrackerProvider, managerProvider, screenProvider, eventBusProvider, activityProvider, listProvider);
    }

    /**
     * Argument order must match the PlayerControlsView constructor. DoubleCheck.lazy memoizes per
     * Lazy: its first get calls the provider and later calls return that same object, so each view
     * gets at most one LazyPushToTalk, Navigator and BillingManager2 from these lazies.
     */
    public PlayerControlsView get() {
        return new PlayerControlsView((Observable) this.camerasProvider.get(), (CameraScriptPlayer) this.playerProvider.get(), DoubleCheck.lazy(this.controllerProvider), DoubleCheck.lazy(this.subscriptionProvider), (UserPreferences) this.storeProvider.get(), DoubleCheck.lazy(this.stateProvider), (AnalyticsTracker) this.analyticsTrackerProvider.get(), (CameraSettingsRepository) this.managerProvider.get(), (VideoPlayerOverlayController) this.screenProvider.get(), (VideoViewProvider) this.eventBusProvider.get(), (Activity) this.activityProvider.get(), (PublishSubject) this.listProvider.get());
    }
}
