package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

/**
 * Dependency factory: every get() builds a new FallbackScriptPlayer; it needs no http client or
 * settings.
 */
public final class RequestFactory implements c.c.e_2<FallbackScriptPlayer> {
    private final e.a.a_2<CameraServiceManager> managerProvider;
    private final e.a.a_2<CameraScriptFinder> finderProvider;
    private final e.a.a_2<CameraScriptPlayer> playerProvider;

    public RequestFactory(e.a.a_2<CameraServiceManager> managerProvider,
                          e.a.a_2<CameraScriptFinder> finderProvider,
                          e.a.a_2<CameraScriptPlayer> playerProvider) {
        this.managerProvider = managerProvider;
        this.finderProvider = finderProvider;
        this.playerProvider = playerProvider;
    }

    @Override
    public FallbackScriptPlayer get() {
        // The arguments follow the constructor's parameter order, so reordering the providers
        // would hand each one to the wrong parameter.
        return new FallbackScriptPlayer(
                managerProvider.get(),
                finderProvider.get(),
                playerProvider.get()
        );
    }

    public static RequestFactory create(e.a.a_2<CameraServiceManager> managerProvider,
                                        e.a.a_2<CameraScriptFinder> finderProvider,
                                        e.a.a_2<CameraScriptPlayer> playerProvider) {
        return new RequestFactory(managerProvider, finderProvider, playerProvider);
    }
}
