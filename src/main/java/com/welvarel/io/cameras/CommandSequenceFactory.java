/*
 * Dagger factory that builds a DefaultCameraScriptPlayer from five providers: a
 * CameraServiceManager, an OkHttpClient, an SslConfig, a CameraScriptFinder and a
 * CameraScriptPlayer. The providers are kept untouched until get. Each get then calls every
 * provider once and passes the values to a new player; whether those values are shared depends on
 * how the providers are scoped.
 */
package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

public final class CommandSequenceFactory implements dagger.internal.Factory<DefaultCameraScriptPlayer> {
    private final javax.inject.Provider<CameraServiceManager> managerProvider;
    private final javax.inject.Provider<okhttp3.OkHttpClient> okHttpProvider;
    private final javax.inject.Provider<app.auth.SslConfig> settingsProvider;
    private final javax.inject.Provider<CameraScriptFinder> finderProvider;
    private final javax.inject.Provider<CameraScriptPlayer> playerProvider;

    public CommandSequenceFactory(javax.inject.Provider<CameraServiceManager> managerProvider,
                                  javax.inject.Provider<okhttp3.OkHttpClient> okHttpProvider,
                                  javax.inject.Provider<app.auth.SslConfig> settingsProvider,
                                  javax.inject.Provider<CameraScriptFinder> finderProvider,
                                  javax.inject.Provider<CameraScriptPlayer> playerProvider) {
        this.managerProvider = managerProvider;
        this.okHttpProvider = okHttpProvider;
        this.settingsProvider = settingsProvider;
        this.finderProvider = finderProvider;
        this.playerProvider = playerProvider;
    }

    @Override
    public DefaultCameraScriptPlayer get() {
        // The provider values go in the same order as the DefaultCameraScriptPlayer constructor
        // parameters. No instance is kept, so each call to get creates a new player.
        return new DefaultCameraScriptPlayer(
                managerProvider.get(),
                okHttpProvider.get(),
                settingsProvider.get(),
                finderProvider.get(),
                playerProvider.get()
        );
    }

    /**
     * Same result as the constructor; none of the providers is called at this point.
     */
    public static CommandSequenceFactory create(javax.inject.Provider<CameraServiceManager> managerProvider,
                                                javax.inject.Provider<okhttp3.OkHttpClient> okHttpProvider,
                                                javax.inject.Provider<app.auth.SslConfig> settingsProvider,
                                                javax.inject.Provider<CameraScriptFinder> finderProvider,
                                                javax.inject.Provider<CameraScriptPlayer> playerProvider ) {
        return new CommandSequenceFactory(
                managerProvider,
                okHttpProvider,
                settingsProvider,
                finderProvider,
                playerProvider
        );
    }
}
