/*
 * Dagger factory that builds a ScriptedCameraPlayer from five providers: a CameraServiceManager,
 * an OkHttpClient, an SslConfig, a CameraScriptFinder and a CameraScriptPlayer. The providers are
 * stored at construction and not read until get. Each get then asks every provider once and builds
 * a new player from the results; whether those values are shared depends on how the providers are
 * scoped.
 */
package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

public final class CameraScriptPlayerFactory implements dagger.internal.Factory<ScriptedCameraPlayer> {
    private final javax.inject.Provider<CameraServiceManager> managerProvider;
    private final javax.inject.Provider<okhttp3.OkHttpClient> okHttpProvider;
    private final javax.inject.Provider<app.auth.SslConfig> settingsProvider;
    private final javax.inject.Provider<CameraScriptFinder> finderProvider;
    private final javax.inject.Provider<CameraScriptPlayer> playerProvider;

    public CameraScriptPlayerFactory(javax.inject.Provider<CameraServiceManager> managerProvider,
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
    public ScriptedCameraPlayer get() {
        // Arguments go in the order the ScriptedCameraPlayer constructor takes them. Nothing is
        // cached here, so two calls to get return two separate players.
        return new ScriptedCameraPlayer(
                managerProvider.get(),
                okHttpProvider.get(),
                settingsProvider.get(),
                finderProvider.get(),
                playerProvider.get()
        );
    }

    /**
     * Does the same as the constructor: the providers are only stored, not called.
     */
    public static CameraScriptPlayerFactory create(javax.inject.Provider<CameraServiceManager> managerProvider,
                                                javax.inject.Provider<okhttp3.OkHttpClient> okHttpProvider,
                                                javax.inject.Provider<app.auth.SslConfig>  settingsProvider,
                                                javax.inject.Provider<CameraScriptFinder>  finderProvider,
                                                javax.inject.Provider<CameraScriptPlayer>  playerProvider) {
        return new CameraScriptPlayerFactory(
                managerProvider,
                okHttpProvider,
                settingsProvider,
                finderProvider,
                playerProvider
        );
    }
}
