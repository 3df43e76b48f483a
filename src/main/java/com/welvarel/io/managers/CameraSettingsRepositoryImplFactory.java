/*
 * Supplies CameraSettingsRepositoryImpl through Dagger's Factory interface. The Firebase
 * repository provider is kept at construction and resolved only when get() runs, and each get()
 * builds a new instance.
 */
package com.welvarel.io.managers;

import app.cameras.data.FirebaseCameraRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraSettingsRepositoryImplFactory implements Factory<CameraSettingsRepositoryImpl> {
  private final Provider<FirebaseCameraRepository> firebaseProvider;

  public CameraSettingsRepositoryImplFactory(Provider<FirebaseCameraRepository> firebaseProvider) {
    this.firebaseProvider = firebaseProvider;
  }

  @Override
  public CameraSettingsRepositoryImpl get() {
    return new CameraSettingsRepositoryImpl(firebaseProvider.get());
  }

  public static CameraSettingsRepositoryImplFactory create(Provider<FirebaseCameraRepository> firebaseProvider) {
    return new CameraSettingsRepositoryImplFactory(firebaseProvider);
  }
}
