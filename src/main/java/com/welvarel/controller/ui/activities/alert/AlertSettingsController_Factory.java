/*
 * Creates AlertSettingsController objects from nine providers. They are the camera id, an
 * AlertProvider, a Navigator, the camera and Owlr service managers, user preferences, the camera
 * script player, an activity result dispatcher and a camera settings repository. The constructor
 * and create() only store the providers. get() resolves all nine in a single call and passes them
 * in the controller's parameter order, so each call yields a new controller.
 */
package com.welvarel.controller.ui.activities.alert;

import app.preferences.UserPreferences;
import app.navigation.Navigator;
import app.home.result.ActivityResultDispatcher;
import com.welvarel.io.cameras.CameraScriptPlayer;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraSettingsRepository;
import com.welvarel.io.managers.OwlrServiceManager;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AlertSettingsController_Factory implements Factory<AlertSettingsController> {
  private final Provider<String> cameraIdProvider;

  private final Provider<AlertProvider> alertControllerProvider;

  /**
   * Supplies the Navigator argument, the third constructor parameter.
   */
  private final Provider<Navigator> alertStateProvider;

  private final Provider<CameraServiceManager> alertServiceProvider;

  private final Provider<OwlrServiceManager> serviceManagerProvider;

  /**
   * Supplies the UserPreferences argument.
   */
  private final Provider<UserPreferences> deviceProvider;

  private final Provider<CameraScriptPlayer> scriptPlayerProvider;

  /**
   * Supplies the ActivityResultDispatcher argument.
   */
  private final Provider<ActivityResultDispatcher> repositoryProvider;

  /**
   * Supplies the CameraSettingsRepository argument, the last constructor parameter.
   */
  private final Provider<CameraSettingsRepository> cacheProvider;

  public AlertSettingsController_Factory(Provider<String> cameraIdProvider,
      Provider<AlertProvider> alertControllerProvider, Provider<Navigator> alertStateProvider,
      Provider<CameraServiceManager> alertServiceProvider,
      Provider<OwlrServiceManager> serviceManagerProvider,
      Provider<UserPreferences> deviceProvider, Provider<CameraScriptPlayer> scriptPlayerProvider,
      Provider<ActivityResultDispatcher> repositoryProvider,
      Provider<CameraSettingsRepository> cacheProvider) {
    this.cameraIdProvider = cameraIdProvider;
    this.alertControllerProvider = alertControllerProvider;
    this.alertStateProvider = alertStateProvider;
    this.alertServiceProvider = alertServiceProvider;
    this.serviceManagerProvider = serviceManagerProvider;
    this.deviceProvider = deviceProvider;
    this.scriptPlayerProvider = scriptPlayerProvider;
    this.repositoryProvider = repositoryProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public AlertSettingsController get() {
    // Every provider is queried on each call, so an unscoped dependency is built fresh for every
    // controller; a provider that throws aborts the call before later providers run.
    return new AlertSettingsController(cameraIdProvider.get(), alertControllerProvider.get(), alertStateProvider.get(), alertServiceProvider.get(), serviceManagerProvider.get(), deviceProvider.get(), scriptPlayerProvider.get(), repositoryProvider.get(), cacheProvider.get());
  }

  /**
   * Static equivalent of the constructor; it resolves nothing.
   */
  public static AlertSettingsController_Factory create(Provider<String> cameraIdProvider,
      Provider<AlertProvider> alertControllerProvider, Provider<Navigator> alertStateProvider,
      Provider<CameraServiceManager> alertServiceProvider,
      Provider<OwlrServiceManager> serviceManagerProvider,
      Provider<UserPreferences> deviceProvider, Provider<CameraScriptPlayer> scriptPlayerProvider,
      Provider<ActivityResultDispatcher> repositoryProvider,
      Provider<CameraSettingsRepository> cacheProvider) {
    return new AlertSettingsController_Factory(cameraIdProvider, alertControllerProvider, alertStateProvider, alertServiceProvider, serviceManagerProvider, deviceProvider, scriptPlayerProvider, repositoryProvider, cacheProvider);
  }
}
