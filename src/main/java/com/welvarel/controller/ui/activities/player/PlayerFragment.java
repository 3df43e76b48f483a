/*
 * Hosts the player controls layout and ties a snapshot controller to the lifetime of its view.
 * createComponent builds the fragment's own component from the activity component, and that
 * component fills snapshotController. onViewCreated then attaches the controller to the new view,
 * and onDestroyView detaches it before the fragment's view is torn down.
 */
package com.welvarel.controller.ui.activities.player;

import android.os.Bundle;
import android.view.View;

import app.player.snapshot.BaseSnapshotController;
import ui.fragment.BaseFragment;
import app.navigation.ViewPresenter;

public final class PlayerFragment extends BaseFragment<PlayerFragmentComponent, PlayerActivityComponent> {

    public BaseSnapshotController snapshotController;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    /**
     * Read through getLayoutId. The initializer runs at construction, so the value is set before
     * any lifecycle call.
     */
    private int layoutId = com.welvarel.controller.R.layout.discovered_player_controller_fragment;

    @Override
    protected PlayerFragmentComponent createComponent(PlayerActivityComponent component) {
        // Throws if the activity component is null. The built component draws the snapshot
        // controller from it, so the fragment shares the activity's instance.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(component, "component");
        PlayerFragmentComponent build = DaggerPlayerFragmentComponent.builder()
                .playerActivityComponent(component).build();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(build, "DaggerDiscoveredCameraCo\u2026\n                .build()");
        return build;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        ViewPresenter controller = snapshotController;
        // If the field was never injected, both lifecycle callbacks throw rather than silently
        // skipping attach or detach.
        if (controller == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
            throw null;
        }
        controller.attach(view);
    }

    @Override
    public void onDestroyView() {
        ViewPresenter controller = snapshotController;
        if (controller == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("videoControlsController");
            throw null;
        }
        // Detaching comes before super.onDestroyView, mirroring the attach that follows
        // super.onViewCreated.
        controller.detach();
        super.onDestroyView();
    }
}
