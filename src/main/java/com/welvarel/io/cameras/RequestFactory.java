/*
 * Dagger factory that builds a FallbackScriptPlayer from a CameraServiceManager provider, a
 * CameraScriptFinder provider and a CameraScriptPlayer provider. The providers are read only in
 * get, once each per call. Every call returns a new player.
 */
package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

public final class RequestFactory implements dagger.internal.Factory<FallbackScriptPlayer> {
    private final javax.inject.Provider<CameraServiceManager> managerProvider;
    private final javax.inject.Provider<CameraScriptFinder> finderProvider;
    private final javax.inject.Provider<CameraScriptPlayer> playerProvider;

    public RequestFactory(javax.inject.Provider<CameraServiceManager> managerProvider,
                          javax.inject.Provider<CameraScriptFinder> finderProvider,
                          javax.inject.Provider<CameraScriptPlayer> playerProvider) {
        this.managerProvider = managerProvider;
        this.finderProvider = finderProvider;
        this.playerProvider = playerProvider;
    }

    @Override
    public FallbackScriptPlayer get() {
        // Each provider is called once, in the order the FallbackScriptPlayer constructor expects.
        return new FallbackScriptPlayer(
                managerProvider.get(),
                finderProvider.get(),
                playerProvider.get()
        );
    }

    public static RequestFactory create(javax.inject.Provider<CameraServiceManager> managerProvider,
                                        javax.inject.Provider<CameraScriptFinder> finderProvider,
                                        javax.inject.Provider<CameraScriptPlayer> playerProvider) {
        // Only stores the providers; none of them is called until get.
        return new RequestFactory(managerProvider, finderProvider, playerProvider);
    }
}
