/*
 * Exposes the player's PlayerMenuController under its base type VideoPlayerOverlayController, so
 * code that asks for the overlay controller receives the controller built by the
 * PlayerMenuController provider.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.ui.activities.player.VideoPlayerOverlayController;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerViewFactory implements Factory<VideoPlayerOverlayController> {
    private final PlayerModule module;
    /**
     * Called once per get(); whether a fresh controller results depends on that provider, and
     * PlayerMenuControllerFactory builds a new one each time.
     */
    private final Provider<PlayerMenuController> playerProvider;

    public PlayerViewFactory(PlayerModule module, Provider<PlayerMenuController> playerProvider) {
        this.module = module;
        this.playerProvider = playerProvider;
    }

    public static PlayerViewFactory create(PlayerModule module, Provider<PlayerMenuController> playerProvider) {
        return new PlayerViewFactory(module, playerProvider);
    }

    /**
     * The module's providePlayerMenuController result is not used; the same controller instance passed in is
     * returned.
     */
    public static VideoPlayerOverlayController provideView(PlayerModule module,
            PlayerMenuController controller) {
        module.providePlayerMenuController(controller);
        Preconditions.checkNotNull(controller, "Cannot return null from a non-@Nullable @Provides method");
        return controller;
    }

    @Override
    public VideoPlayerOverlayController get() {
        // The module call inside provideView runs on every get(), before the null check.
        return provideView(module, playerProvider.get());
    }
}
