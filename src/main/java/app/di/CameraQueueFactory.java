/*
 * Dagger factory that builds a CameraConfigQueue from lazily read Application and Moshi providers,
 * leaving the file setup to AppModule.provideCameraQueue.
 */
package app.di;

import android.app.Application;

import com.welvarel.io.cameras.CameraConfigQueue;
import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CameraQueueFactory implements Factory<CameraConfigQueue> {
  private final Provider<Application> applicationProvider;

  private final Provider<Moshi> moshiProvider;

  public CameraQueueFactory(Provider<Application> applicationProvider,
      Provider<Moshi> moshiProvider) {
    this.applicationProvider = applicationProvider;
    this.moshiProvider = moshiProvider;
  }

  @Override
  public CameraConfigQueue get() {
    // The providers are read only when get() runs, and each call builds a fresh queue over the
    // same file, since this factory caches nothing.
    return provideCameraQueue(applicationProvider.get(), moshiProvider.get());
  }

  public static CameraQueueFactory create(Provider<Application> applicationProvider,
      Provider<Moshi> moshiProvider) {
    return new CameraQueueFactory(applicationProvider, moshiProvider);
  }

  /**
   * A file error arrives as AppModule's RuntimeException; the null check adds a
   * NullPointerException.
   */
  public static CameraConfigQueue provideCameraQueue(Application app, Moshi moshi) {
    return Preconditions.checkNotNull(AppModule.provideCameraQueue(app, moshi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
