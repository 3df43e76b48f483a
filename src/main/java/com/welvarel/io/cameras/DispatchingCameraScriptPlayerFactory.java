/*
 * Builds DispatchingCameraScriptPlayer instances for Dagger from two providers, one for the
 * OkHttpClient and one for the CameraScriptPlayerRegistry.
 */
package com.welvarel.io.cameras;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class DispatchingCameraScriptPlayerFactory implements Factory<DispatchingCameraScriptPlayer> {
    private final Provider<OkHttpClient> okHttp;
    private final Provider<CameraScriptPlayerRegistry> playerFactory;

    public static DispatchingCameraScriptPlayerFactory create(Provider<OkHttpClient> okHttp, Provider<CameraScriptPlayerRegistry> playerFactory) {
        return new DispatchingCameraScriptPlayerFactory(okHttp, playerFactory);
    }

    @Override
    public DispatchingCameraScriptPlayer get() {
        // Each get asks both providers and builds a new dispatcher, so any sharing of instances
        // depends on the providers, not on this factory.
        return new DispatchingCameraScriptPlayer(this.okHttp.get(), this.playerFactory.get());
    }

    public DispatchingCameraScriptPlayerFactory(Provider<OkHttpClient> okHttp, Provider<CameraScriptPlayerRegistry> playerFactory) {
        this.okHttp = okHttp;
        this.playerFactory = playerFactory;
    }
}
