/*
 * Dagger factory that builds a new loader on each get(). The asset manager and feature flags are
 * taken from their providers at once. The database manager is wrapped with DoubleCheck.lazy, so it
 * is resolved only when initialize first queries and is then reused.
 */
package com.welvarel.io.cameras;

import android.content.res.AssetManager;

import app.config.FeatureFlags;
import app.camera.db.schema.DatabaseManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraScriptLoaderFactory implements Factory<CameraScriptLoader> {
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<FeatureFlags> configurationManagerProvider;
    private final Provider<DatabaseManager> databaseManagerProvider;
    
    public CameraScriptLoaderFactory(Provider<AssetManager> assetManagerProvider,
            Provider<FeatureFlags> configurationManagerProvider, Provider<DatabaseManager> databaseManagerProvider) {
        this.assetManagerProvider = assetManagerProvider;
        this.configurationManagerProvider = configurationManagerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }
    
    public static CameraScriptLoaderFactory create(Provider<AssetManager> assetManagerProvider,
            Provider<FeatureFlags> configurationManagerProvider, Provider<DatabaseManager> databaseManagerProvider) {
        return new CameraScriptLoaderFactory(assetManagerProvider, configurationManagerProvider, databaseManagerProvider);
    }
    
    @Override
    public CameraScriptLoader get() {
        // Each loader created here holds its own initialized flag, so initialization state is not
        // shared between instances.
        return new CameraScriptLoader(this.assetManagerProvider.get(), this.configurationManagerProvider.get(), DoubleCheck.lazy(this.databaseManagerProvider));
    }
}
