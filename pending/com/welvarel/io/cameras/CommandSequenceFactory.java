package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

/**
 * Dependency factory: every get() builds a new DefaultCameraScriptPlayer from fresh values taken
 * from each provider.
 */
public final class CommandSequenceFactory implements c.c.e_2<DefaultCameraScriptPlayer> {
    private final e.a.a_2<CameraServiceManager> managerProvider;
    private final e.a.a_2<g.z> okHttpProvider;
    private final e.a.a_2<b.g.m0.c0.l> settingsProvider;
    private final e.a.a_2<CameraScriptFinder> finderProvider;
    private final e.a.a_2<CameraScriptPlayer> playerProvider;

    public CommandSequenceFactory(e.a.a_2<CameraServiceManager> managerProvider,
                                  e.a.a_2<g.z> okHttpProvider,
                                  e.a.a_2<b.g.m0.c0.l> settingsProvider,
                                  e.a.a_2<CameraScriptFinder> finderProvider,
                                  e.a.a_2<CameraScriptPlayer> playerProvider) {
        this.managerProvider = managerProvider;
        this.okHttpProvider = okHttpProvider;
        this.settingsProvider = settingsProvider;
        this.finderProvider = finderProvider;
        this.playerProvider = playerProvider;
    }

    @Override
    public DefaultCameraScriptPlayer get() {
        // The arguments follow the constructor's parameter order, so reordering the providers
        // would hand each one to the wrong parameter.
        return new DefaultCameraScriptPlayer(
                managerProvider.get(),
                okHttpProvider.get(),
                settingsProvider.get(),
                finderProvider.get(),
                playerProvider.get()
        );
    }

    /**
     * Static creation entry point; it only stores the providers and builds no player at this
     * stage.
     */
    public static CommandSequenceFactory create(e.a.a_2<CameraServiceManager> managerProvider,
                                                e.a.a_2<g.z> okHttpProvider,
                                                e.a.a_2<b.g.m0.c0.l> settingsProvider,
                                                e.a.a_2<CameraScriptFinder> finderProvider,
                                                e.a.a_2<CameraScriptPlayer> playerProvider ) {
        return new CommandSequenceFactory(
                managerProvider,
                okHttpProvider,
                settingsProvider,
                finderProvider,
                playerProvider
        );
    }
}
