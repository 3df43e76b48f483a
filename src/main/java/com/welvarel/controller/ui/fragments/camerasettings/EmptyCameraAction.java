/*
 * A subscriber action for discovered cameras that does nothing; passing the shared INSTANCE where
 * an action is required ignores every emitted camera.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import com.welvarel.data.DiscoveredCamera;

import rx.functions.Action1;

public final class EmptyCameraAction<T> implements Action1<DiscoveredCamera> {
    public static final EmptyCameraAction INSTANCE = new EmptyCameraAction<>();

    @Override
    public final void call(DiscoveredCamera it) {
    }
}
