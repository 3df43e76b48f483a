/*
 * Dagger factory for the CameraConfigSource. It takes the Firebase camera repository from its
 * provider and calls FirebaseModule.createUserDataManager to wrap it in a new
 * CameraConfigRepository. The repository is therefore built first, and each get returns a fresh
 * wrapper around whatever repository the provider yields.
 */
package app.database;

import app.cameras.data.FirebaseCameraRepository;

import com.welvarel.io.managers.CameraConfigSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserDataManagerFactory implements Factory<CameraConfigSource> {
  private final FirebaseModule module;

  private final Provider<FirebaseCameraRepository> firebaseProvider;

  public UserDataManagerFactory(FirebaseModule module, Provider<FirebaseCameraRepository> firebaseProvider) {
    this.module = module;
    this.firebaseProvider = firebaseProvider;
  }

  public static UserDataManagerFactory create(FirebaseModule module, Provider<FirebaseCameraRepository> firebaseProvider) {
    return new UserDataManagerFactory(module, firebaseProvider);
  }

  public static CameraConfigSource provideUserDataManager(FirebaseModule instance, FirebaseCameraRepository firebase) {
    return Preconditions.checkNotNull(instance.createUserDataManager(firebase), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CameraConfigSource get() {
    return provideUserDataManager(module, firebaseProvider.get());
  }
}
