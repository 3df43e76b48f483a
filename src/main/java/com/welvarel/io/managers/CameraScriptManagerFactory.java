/*
 * Supplies DiscoveredCameraRepository through Dagger's Factory interface. The constructor and
 * create() keep the two providers, and get() resolves both each time it runs, so every call builds
 * a new repository. The providers are passed in the repository's parameter order: database manager
 * first, then script finder.
 */
package com.welvarel.io.managers;

import app.camera.db.schema.DatabaseManager;
import com.welvarel.io.cameras.CameraScriptFinder;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the camera store (the CameraServiceManager of the graph) over the database and the script
 * finder.
 */
public final class CameraScriptManagerFactory implements Factory<DiscoveredCameraRepository> {
  private final Provider<DatabaseManager> databaseManagerProvider;
  private final Provider<CameraScriptFinder> cameraScriptFinderProvider;

  public CameraScriptManagerFactory(Provider<DatabaseManager> databaseManagerProvider,
      Provider<CameraScriptFinder> cameraScriptFinderProvider) {
    this.databaseManagerProvider = databaseManagerProvider;
    this.cameraScriptFinderProvider = cameraScriptFinderProvider;
  }

  @Override
  public DiscoveredCameraRepository get() {
    return new DiscoveredCameraRepository(databaseManagerProvider.get(), cameraScriptFinderProvider.get());
  }

  public static CameraScriptManagerFactory create(Provider<DatabaseManager> databaseManagerProvider,
      Provider<CameraScriptFinder> cameraScriptFinderProvider) {
    return new CameraScriptManagerFactory(databaseManagerProvider, cameraScriptFinderProvider);
  }
}
