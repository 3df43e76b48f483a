/*
 * A Dagger factory for FallbackCameraScriptPlayer that holds five providers and calls each of them
 * inside get. Each player gets whatever the providers return at that moment, fresh or shared as
 * the providers decide, and nothing is cached here. create and the public constructor build the
 * same factory.
 */
package com.welvarel.io.cameras;

import dagger.internal.Factory;
import com.welvarel.io.managers.CameraServiceManager;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Builds a FallbackCameraScriptPlayer, pulling a fresh value from each provider on every get.
 */
public final class FallbackCameraScriptPlayerFactory implements Factory<FallbackCameraScriptPlayer> {
    private final Provider<CameraServiceManager> cameraManager;
    private final Provider<CameraScriptFinder> scriptFinder;
    private final Provider<OkHttpClient> okHttp;
    /**
     * Provider of app.auth.SslConfig; it fills the player's fourth constructor argument.
     */
    private final Provider<app.auth.SslConfig> logger;
    private final Provider<CameraScriptPlayer> scriptPlayer;

    public static FallbackCameraScriptPlayerFactory create(Provider<CameraServiceManager> cameraManager, Provider<CameraScriptFinder> scriptFinder, Provider<OkHttpClient> okHttp, Provider<app.auth.SslConfig> logger, Provider<CameraScriptPlayer> scriptPlayer) {
        return new FallbackCameraScriptPlayerFactory(cameraManager, scriptFinder, okHttp, logger, scriptPlayer);
    }

    @Override
    public FallbackCameraScriptPlayer get() {
        // Argument order must match the FallbackCameraScriptPlayer constructor; swapping
        // same-typed providers would not fail to compile.
        return new FallbackCameraScriptPlayer(this.cameraManager.get(), this.scriptFinder.get(), this.okHttp.get(), this.logger.get(), this.scriptPlayer.get());
    }

    /**
     * Only stores the providers and does not call them, so nothing is built until get runs.
     */
    public FallbackCameraScriptPlayerFactory(Provider<CameraServiceManager> cameraManager, Provider<CameraScriptFinder> scriptFinder, Provider<OkHttpClient> okHttp, Provider<app.auth.SslConfig> logger, Provider<CameraScriptPlayer> scriptPlayer) {
        this.cameraManager = cameraManager;
        this.scriptFinder = scriptFinder;
        this.okHttp = okHttp;
        this.logger = logger;
        this.scriptPlayer = scriptPlayer;
    }
}
