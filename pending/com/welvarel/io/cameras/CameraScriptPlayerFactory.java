package com.welvarel.io.cameras;

import com.welvarel.io.managers.CameraServiceManager;

/**
 * Dependency factory: every get() builds a new ScriptedCameraPlayer from fresh values taken from
 * each provider.
 */
public final class CameraScriptPlayerFactory implements c.c.e_2<ScriptedCameraPlayer> {
    private final e.a.a_2<CameraServiceManager> managerProvider;
    private final e.a.a_2<g.z> okHttpProvider;
    private final e.a.a_2<b.g.m0.c0.l> settingsProvider;
    private final e.a.a_2<CameraScriptFinder> finderProvider;
    private final e.a.a_2<CameraScriptPlayer> playerProvider;

    public CameraScriptPlayerFactory(e.a.a_2<CameraServiceManager> managerProvider,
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
    public ScriptedCameraPlayer get() {
        // The arguments follow the constructor's parameter order, so reordering the providers
        // would hand each one to the wrong parameter.
        return new ScriptedCameraPlayer(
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
    public static CameraScriptPlayerFactory create(e.a.a_2<CameraServiceManager> managerProvider,
                                                e.a.a_2<g.z> okHttpProvider,
                                                e.a.a_2<b.g.m0.c0.l>  settingsProvider,
                                                e.a.a_2<CameraScriptFinder>  finderProvider,
                                                e.a.a_2<CameraScriptPlayer>  playerProvider) {
        return new CameraScriptPlayerFactory(
                managerProvider,
                okHttpProvider,
                settingsProvider,
                finderProvider,
                playerProvider
        );
    }
}
