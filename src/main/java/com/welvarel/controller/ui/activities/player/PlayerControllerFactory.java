/*
 * Provides a BaseSnapshotController for the player by taking the PlayerControlsView from its
 * provider on each get() and returning that same object cast to BaseSnapshotController.
 */
package com.welvarel.controller.ui.activities.player;

import app.camera.controls.PlayerControlsView;
import app.player.snapshot.BaseSnapshotController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerControllerFactory implements Factory<BaseSnapshotController> {
    private final PlayerModule module;
    private final Provider<PlayerControlsView> sourceProvider;

    public PlayerControllerFactory(PlayerModule module, Provider<PlayerControlsView> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public static PlayerControllerFactory create(PlayerModule module, Provider<PlayerControlsView> sourceProvider) {
        return new PlayerControllerFactory(module, sourceProvider);
    }

    /**
     * providePlayerControlsView is called only for any effect it has, and its result is discarded.
     * The view passed in is null-checked and returned cast, so the injected view must itself be a
     * BaseSnapshotController.
     */
    public static BaseSnapshotController provideController(PlayerModule module, PlayerControlsView view) {
        module.providePlayerControlsView(view);
        Preconditions.checkNotNull(view, "Cannot return null from a non-@Nullable @Provides" +
                " method");
        return (BaseSnapshotController) view;
    }

    @Override
    public BaseSnapshotController get() {
        return provideController(module, sourceProvider.get());
    }
}
