/*
 * Dagger factory that builds a new MyCamerasController each time get() is called, taking a fresh
 * value from each stored provider. The field names do not match the types they supply, so the
 * generic type of each field is the guide to what it holds. The static create method and the
 * constructor take the providers in the same order.
 */
package com.welvarel.controller.ui.fragments.cameras;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import app.res.PermissionsRequestResult;
import app.analytics.AnalyticsTracker;
import app.cameras.data.FirebaseCameraRepository;
import app.config.AppRating;
import app.preferences.UserPreferences;
import app.camera.db.schema.DatabaseManager;
import app.discovery.CameraSource;
import app.discovery.NetworkStateManager;
import camera.list.holders.StartStopController;
import app.navigation.Navigator;
import app.navigation.ToolbarController;
import app.home.activity.HomeActivity;
import app.home.activity.HomeTabController;
import app.home.result.ActivityResultDispatcher;

import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MyCamerasControllerFactory implements Factory<MyCamerasController> {
  /**
   * Supplies the Activity, passed as the first controller argument.
   */
  private final Provider<Activity> activityProvider;

  /**
   * Supplies HomeActivity.HomeActivityExtras, passed as the second argument.
   */
  private final Provider<HomeActivity.HomeActivityExtras> viewFactoryProvider;

  /**
   * Supplies the CameraSource, passed as the third argument.
   */
  private final Provider<CameraSource> connectivityCheckerProvider;

  /**
   * Supplies the CameraServiceManager. get() uses it for both the fourth and the thirteenth
   * argument.
   */
  private final Provider<CameraServiceManager> cameraManagerProvider;

  /**
   * Supplies the DatabaseManager, passed as the fifth argument.
   */
  private final Provider<DatabaseManager> eventTrackerProvider;

  /**
   * Supplies the PublishSubject for permission request results, passed as the sixth argument.
   */
  private final Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> resultStreamProvider;

  /**
   * Supplies the ToolbarController, passed as the seventh argument.
   */
  private final Provider<ToolbarController> navigatorProvider;

  /**
   * Supplies the Navigator, passed as the eighth argument.
   */
  private final Provider<Navigator> navigationControllerProvider;

  /**
   * Supplies the NetworkStateManager, passed as the ninth argument.
   */
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  /**
   * Supplies the StartStopController, passed as the tenth argument.
   */
  private final Provider<StartStopController> adapterFactoryProvider;

  /**
   * Supplies the HomeTabController, passed as the eleventh argument.
   */
  private final Provider<HomeTabController> listDataSourceProvider;

  /**
   * Supplies the RecyclerView layout manager, passed as the twelfth argument.
   */
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  /**
   * Supplies AppRating, passed as the fourteenth argument.
   */
  private final Provider<AppRating> appSettingsProvider;

  /**
   * Supplies the AnalyticsTracker, passed as the fifteenth argument.
   */
  private final Provider<AnalyticsTracker> resourceProvider;

  /**
   * Supplies UserPreferences, passed as the sixteenth argument.
   */
  private final Provider<UserPreferences> appPreferencesProvider;

  /**
   * Supplies the FirebaseCameraRepository, passed as the seventeenth argument.
   */
  private final Provider<FirebaseCameraRepository> dialogFactoryProvider;

  /**
   * Supplies the ActivityResultDispatcher, passed as the eighteenth and last argument.
   */
  private final Provider<ActivityResultDispatcher> presenterFactoryProvider;

  public MyCamerasControllerFactory(Provider<Activity> activityProvider,
      Provider<HomeActivity.HomeActivityExtras> viewFactoryProvider,
      Provider<CameraSource> connectivityCheckerProvider,
      Provider<CameraServiceManager> cameraManagerProvider,
      Provider<DatabaseManager> eventTrackerProvider,
      Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> resultStreamProvider,
      Provider<ToolbarController> navigatorProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<StartStopController> adapterFactoryProvider,
      Provider<HomeTabController> listDataSourceProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider, Provider<AppRating> appSettingsProvider,
      Provider<AnalyticsTracker> resourceProvider,
      Provider<UserPreferences> appPreferencesProvider,
      Provider<FirebaseCameraRepository> dialogFactoryProvider,
      Provider<ActivityResultDispatcher> presenterFactoryProvider) {
    this.activityProvider = activityProvider;
    this.viewFactoryProvider = viewFactoryProvider;
    this.connectivityCheckerProvider = connectivityCheckerProvider;
    this.cameraManagerProvider = cameraManagerProvider;
    this.eventTrackerProvider = eventTrackerProvider;
    this.resultStreamProvider = resultStreamProvider;
    this.navigatorProvider = navigatorProvider;
    this.navigationControllerProvider = navigationControllerProvider;
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.adapterFactoryProvider = adapterFactoryProvider;
    this.listDataSourceProvider = listDataSourceProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.resourceProvider = resourceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public MyCamerasController get() {
    // The 17 providers fill 18 arguments, because cameraManagerProvider.get() is called twice.
    // Whether both calls return the same instance depends on how that provider is scoped.
    return new MyCamerasController(activityProvider.get(), viewFactoryProvider.get(), connectivityCheckerProvider.get(), cameraManagerProvider.get(), eventTrackerProvider.get(), resultStreamProvider.get(), navigatorProvider.get(), navigationControllerProvider.get(), networkStateManagerProvider.get(), adapterFactoryProvider.get(), listDataSourceProvider.get(), layoutManagerProvider.get(), cameraManagerProvider.get(), appSettingsProvider.get(), resourceProvider.get(), appPreferencesProvider.get(), dialogFactoryProvider.get(), presenterFactoryProvider.get());
  }

  public static MyCamerasControllerFactory create(Provider<Activity> activityProvider,
      Provider<HomeActivity.HomeActivityExtras> viewFactoryProvider,
      Provider<CameraSource> connectivityCheckerProvider,
      Provider<CameraServiceManager> cameraManagerProvider,
      Provider<DatabaseManager> eventTrackerProvider,
      Provider<rx.subjects.PublishSubject<PermissionsRequestResult>> resultStreamProvider,
      Provider<ToolbarController> navigatorProvider,
      Provider<Navigator> navigationControllerProvider,
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<StartStopController> adapterFactoryProvider,
      Provider<HomeTabController> listDataSourceProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider, Provider<AppRating> appSettingsProvider,
      Provider<AnalyticsTracker> resourceProvider,
      Provider<UserPreferences> appPreferencesProvider,
      Provider<FirebaseCameraRepository> dialogFactoryProvider,
      Provider<ActivityResultDispatcher> presenterFactoryProvider) {
    // Only stores the providers. Nothing is resolved until get() runs.
    return new MyCamerasControllerFactory(activityProvider, viewFactoryProvider, connectivityCheckerProvider, cameraManagerProvider, eventTrackerProvider, resultStreamProvider, navigatorProvider, navigationControllerProvider, networkStateManagerProvider, adapterFactoryProvider, listDataSourceProvider, layoutManagerProvider, appSettingsProvider, resourceProvider, appPreferencesProvider, dialogFactoryProvider, presenterFactoryProvider);
  }
}
