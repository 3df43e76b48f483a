/*
 * Dagger factory that asks an AppModule for the application's AssetManager on every get() call,
 * throwing NullPointerException through Preconditions.checkNotNull if the result is null.
 */
package app.di;

import android.content.res.AssetManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetManagerFactory implements Factory<AssetManager> {
  private final AppModule module;

  public AssetManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static AssetManagerFactory create(AppModule module) {
    return new AssetManagerFactory(module);
  }

  /**
   * The static form lets generated code provide the AssetManager without building a factory.
   */
  public static AssetManager provideAssetManager(AppModule instance) {
    return Preconditions.checkNotNull(instance.getAssetManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
