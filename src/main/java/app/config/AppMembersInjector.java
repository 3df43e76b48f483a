/*
 * Static setters that hand dependencies to a BaseApplication by writing its public fields
 * directly, with no null checks. The dagger.Lazy wrappers put off building the data, hook,
 * user-preference and analytics services until their get() is first called. The lifecycle
 * observer, rating manager, local preferences and HTTP client arrive as ready instances.
 * BaseApplication's startup steps read these fields and throw an uninitialized-property error if
 * the matching setter has not run first.
 */
package app.config;

import app.analytics.AnalyticsTracker;
import app.camera.action.HookRegistry;
import app.cameras.data.FirebaseCameraRepository;
import app.preferences.OwlrPreferences;
import app.preferences.UserPreferences;

import okhttp3.OkHttpClient;

public final class AppMembersInjector {

    public final static void injectLifeCycleManager(BaseApplication application, AppLifecycleObserver lifeCycleManager) {
        application.lifeCycleManager = lifeCycleManager;
    }

    public final static void injectDataManager(BaseApplication application, dagger.Lazy<FirebaseCameraRepository> dataManager) {
        application.dataManager = dataManager;
    }

    public final static void injectHookManager(BaseApplication application, dagger.Lazy<HookRegistry> hookManager) {
        application.hookManager = hookManager;
    }

    public final static void injectUserPreferenceManager(BaseApplication application, dagger.Lazy<UserPreferences> userPreferenceManager) {
        application.userPreferenceManager = userPreferenceManager;
    }

    public final static void injectAppRatingManager(BaseApplication application, AppRating appRating) {
        application.appRatingManager = appRating;
    }

    public final static void injectAnalyticsManager(BaseApplication application, dagger.Lazy<AnalyticsTracker> analyticsManager) {
        application.analyticsManager = analyticsManager;
    }

    public final static void injectLocalPreferenceManager(BaseApplication application, OwlrPreferences localPreferences) {
        application.localPreferenceManager = localPreferences;
    }

    /**
     * initFresco hands this client to the image pipeline, so it must be set before onCreate
     * reaches that step.
     */
    public final static void injectFrescoOkHttp(BaseApplication application, OkHttpClient okHttpClient) {
        application.frescoOkHttp = okHttpClient;
    }

}
