/*
 * Hands out the PublishSubject of permission request results from
 * PlayerModule.providePermissionsSubject. It needs nothing but the module, and each get() asks the
 * module again, so whether callers share one subject depends on the module.
 */
package com.welvarel.controller.ui.activities.player;

import app.res.PermissionsRequestResult;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerEventsFactory implements Factory<rx.subjects.PublishSubject<PermissionsRequestResult>> {
    private final PlayerModule module;

    public PlayerEventsFactory(PlayerModule module) {
        this.module = module;
    }

    public static PlayerEventsFactory create(PlayerModule module) {
        return new PlayerEventsFactory(module);
    }

    /**
     * Throws a NullPointerException with the message below if the module returns null.
     */
    public static rx.subjects.PublishSubject<PermissionsRequestResult> provideEvents(PlayerModule module) {
        return Preconditions.checkNotNull(module.providePermissionsSubject(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public rx.subjects.PublishSubject<PermissionsRequestResult> get() {
        return provideEvents(module);
    }
}
