/*
 * Supplies ServiceManagerImpl through Dagger's Factory interface. The constructor and the static
 * create() only keep the five providers, and nothing is resolved until get() runs. get() asks
 * every provider for its current value and passes the values to the ServiceManagerImpl constructor
 * in its parameter order: API service, environment config, user preferences, camera store,
 * analytics tracker. The factory keeps no instance of its own, so each get() builds a new
 * ServiceManagerImpl.
 */
package com.welvarel.io.managers;

import app.analytics.AnalyticsTracker;
import app.config.EnvironmentConfig;
import app.net.owlr.interceptors.ApiService;
import app.preferences.UserPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the backend client (the OwlrServiceManager of the graph).
 */
public final class ApiServiceManagerFactory implements Factory<ServiceManagerImpl> {
  private final Provider<ApiService> apiServiceProvider;
  private final Provider<EnvironmentConfig> environmentConfigProvider;
  private final Provider<UserPreferences> preferencesProvider;
  private final Provider<CameraServiceManager> cameraServiceManagerProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public ApiServiceManagerFactory(Provider<ApiService> apiServiceProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<CameraServiceManager> cameraServiceManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.environmentConfigProvider = environmentConfigProvider;
    this.preferencesProvider = preferencesProvider;
    this.cameraServiceManagerProvider = cameraServiceManagerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * The providers are resolved in argument order on every call. Whether two calls share an
   * ApiService or a UserPreferences depends only on what those providers return.
   */
  @Override
  public ServiceManagerImpl get() {
    return new ServiceManagerImpl(apiServiceProvider.get(), environmentConfigProvider.get(),
        preferencesProvider.get(), cameraServiceManagerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Does the same as the constructor, as a static entry point.
   */
  public static ApiServiceManagerFactory create(Provider<ApiService> apiServiceProvider,
      Provider<EnvironmentConfig> environmentConfigProvider,
      Provider<UserPreferences> preferencesProvider,
      Provider<CameraServiceManager> cameraServiceManagerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new ApiServiceManagerFactory(apiServiceProvider, environmentConfigProvider,
        preferencesProvider, cameraServiceManagerProvider, analyticsTrackerProvider);
  }
}
