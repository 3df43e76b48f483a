/*
 * Makes a fresh WorldCameraManager on each get, pulling the repository and the analytics tracker
 * from their providers at that call.
 */
package com.welvarel.io.managers;

import app.analytics.AnalyticsTracker;
import app.cameras.data.FirebaseCameraRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class WorldCameraManagerFactory implements Factory<WorldCameraManager> {
  private final Provider<FirebaseCameraRepository> firebaseProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public WorldCameraManagerFactory(Provider<FirebaseCameraRepository> firebaseProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.firebaseProvider = firebaseProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public WorldCameraManager get() {
    // Both providers are asked again on each get, so whether the repository or the tracker is
    // shared is decided by those providers, not here.
    return new WorldCameraManager(firebaseProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Same result as calling the constructor.
   */
  public static WorldCameraManagerFactory create(Provider<FirebaseCameraRepository> firebaseProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new WorldCameraManagerFactory(firebaseProvider, analyticsTrackerProvider);
  }
}
