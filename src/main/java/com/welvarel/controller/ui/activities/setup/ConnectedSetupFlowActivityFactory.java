/*
 * Builds ConnectedSetupFlowActivity instances from four providers, resolving each dependency only
 * when get() runs, so creating the factory triggers no lookups.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import app.analytics.AnalyticsTracker;

import com.welvarel.io.managers.CameraServiceManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectedSetupFlowActivityFactory implements Factory<ConnectedSetupFlowActivity> {
  private final Provider<Activity> activityProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<CameraSetupCallbacks> callbacksProvider;

  private final Provider<CameraServiceManager> cameraServiceManagerProvider;

  public ConnectedSetupFlowActivityFactory(Provider<Activity> activityProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CameraSetupCallbacks> callbacksProvider,
      Provider<CameraServiceManager> cameraServiceManagerProvider) {
    this.activityProvider = activityProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.callbacksProvider = callbacksProvider;
    this.cameraServiceManagerProvider = cameraServiceManagerProvider;
  }

  /**
   * Equivalent to the constructor; this is the entry point the component uses when wiring
   * providers.
   */
  public static ConnectedSetupFlowActivityFactory create(Provider<Activity> activityProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<CameraSetupCallbacks> callbacksProvider,
      Provider<CameraServiceManager> cameraServiceManagerProvider) {
    return new ConnectedSetupFlowActivityFactory(activityProvider, analyticsTrackerProvider, callbacksProvider, cameraServiceManagerProvider);
  }

  @Override
  public ConnectedSetupFlowActivity get() {
    // Each call constructs a new flow, but the component wraps this factory in
    // DoubleCheck.provider, so within one component the first instance is reused. Any provider
    // that throws, such as a service getter failing its null check, aborts construction.
    return new ConnectedSetupFlowActivity(activityProvider.get(), analyticsTrackerProvider.get(), callbacksProvider.get(), cameraServiceManagerProvider.get());
  }
}
