/*
 * Shows the external host screen. The layout id is fixed in the constructor, and the fragment
 * component is built from the activity's CameraSettingsComponent. The injected
 * ExternalHostController is attached to the created view and detached when the view is destroyed.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;
import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import kotlin.jvm.internal.Intrinsics;

public final class ExternalHostFragment extends BaseFragment<ExternalHostFragmentComponent, CameraSettingsComponent> {
    private final int layoutId;

    public ExternalHostController controller;

    @Override
    protected int getLayoutId() {
        return layoutId;
    }

    @Override
    protected ExternalHostFragmentComponent createComponent(CameraSettingsComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // The built component is null-checked before it is returned, so a null result throws here
        // instead of during injection.
        ExternalHostFragmentComponent build = DaggerCameraSettingsComponent.builder()
                .setActivity(component).build();
        Intrinsics.checkExpressionValueIsNotNull(build, "DaggerCameraSettingsExte\u2026                 .build()");
        return build;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A null view throws before any superclass work runs.
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        controller.attach(view);
    }

    @Override
    public void onDestroyView() {
        controller.detach();
        super.onDestroyView();
    }

    public ExternalHostFragment() {
        layoutId = R.layout.camera_settings_external_host_fragment;
    }
}
