/*
 * Dagger factory that builds a new finder on each get(), passing both providers as lazies so the
 * script manager and database manager are obtained only when a lookup first needs them, then
 * cached.
 */
package com.welvarel.io.cameras;

import app.camera.db.schema.DatabaseManager;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CameraScriptFinderImplFactory implements Factory<CameraScriptFinderImpl> {
    private final Provider<CameraScriptManager> cameraScriptManagerProvider;
    private final Provider<DatabaseManager> databaseManagerProvider;
    
    public CameraScriptFinderImplFactory(Provider<CameraScriptManager> cameraScriptManagerProvider,
            Provider<DatabaseManager> databaseManagerProvider) {
        this.cameraScriptManagerProvider = cameraScriptManagerProvider;
        this.databaseManagerProvider = databaseManagerProvider;
    }
    
    public static CameraScriptFinderImplFactory create(Provider<CameraScriptManager> cameraScriptManagerProvider,
            Provider<DatabaseManager> databaseManagerProvider) {
        return new CameraScriptFinderImplFactory(cameraScriptManagerProvider, databaseManagerProvider);
    }
    
    @Override
    public CameraScriptFinderImpl get() {
        // DoubleCheck.lazy resolves its provider once on the first get() and returns that same
        // instance afterwards, so each finder keeps its own cached pair.
        return new CameraScriptFinderImpl(DoubleCheck.lazy(this.cameraScriptManagerProvider), DoubleCheck.lazy(this.databaseManagerProvider));
    }
}
