/*
 * Supplies a VideoViewProvider. Both get() and the static provideNavigator ask
 * PlayerModule.provideVideoViewProvider on every call, and a null result throws a
 * NullPointerException carrying the message below.
 */
package com.welvarel.controller.ui.activities.player;

import app.player.video.VideoViewProvider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerNavigatorFactory implements Factory<VideoViewProvider> {
    private final PlayerModule module;

    public PlayerNavigatorFactory(PlayerModule module) {
        this.module = module;
    }

    public static PlayerNavigatorFactory create(PlayerModule module) {
        return new PlayerNavigatorFactory(module);
    }

    /**
     * Needs no dependency beyond the module itself.
     */
    public static VideoViewProvider provideNavigator(PlayerModule module) {
        return Preconditions.checkNotNull(module.provideVideoViewProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VideoViewProvider get() {
        return provideNavigator(module);
    }
}
