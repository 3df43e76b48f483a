/*
 * Dagger factory for the Firebase-backed camera repository. It takes the Application and
 * UserDataManager from their providers and delegates to FirebaseModule.createFirebase, which
 * constructs a new FirebaseCameraRepository. UserDataManagerFactory wraps such a repository to
 * build the CameraConfigSource, so the repository has to be available before that source can be
 * provided.
 */
package app.database;

import android.app.Application;

import app.cameras.data.FirebaseCameraRepository;

import com.welvarel.io.managers.UserDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseFactory implements Factory<FirebaseCameraRepository> {
  private final FirebaseModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<UserDataManager> userDataManagerProvider;

  public FirebaseFactory(FirebaseModule module, Provider<Application> applicationProvider, Provider<UserDataManager> userDataManagerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userDataManagerProvider = userDataManagerProvider;
  }

  public static FirebaseFactory create(FirebaseModule module, Provider<Application> applicationProvider, Provider<UserDataManager> userDataManagerProvider) {
    return new FirebaseFactory(module, applicationProvider, userDataManagerProvider);
  }

  public static FirebaseCameraRepository provideFirebase(FirebaseModule instance, Application application, UserDataManager userDataManager) {
    return Preconditions.checkNotNull(instance.createFirebase(application, userDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FirebaseCameraRepository get() {
    // Both providers are read on every call, and createFirebase rejects a null application or
    // manager through Kotlin parameter checks before anything is constructed.
    return provideFirebase(module, applicationProvider.get(), userDataManagerProvider.get());
  }
}
