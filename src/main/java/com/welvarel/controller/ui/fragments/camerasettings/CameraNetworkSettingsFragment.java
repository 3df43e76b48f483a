/*
 * A screen that inflates the camera network settings layout and hands its view to an injected
 * controller. The controller is attached once the view exists and detached before the base class
 * tears the view down. createComponent builds the injection component from the parent camera
 * settings component.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;
import app.navigation.ViewPresenter;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import kotlin.jvm.internal.Intrinsics;

public final class CameraNetworkSettingsFragment extends BaseFragment<OptionsScreenComponent, CameraSettingsComponent> {
    /**
     * Set from outside by NetworkFragmentMembersInjector.injectController; it must be set before
     * onViewCreated or onDestroyView, which both throw if it is still null.
     */
    public com.welvarel.controller.ui.fragments.camerasettings.CameraNetworkSettingsController controller;
    private final int layoutId = R.layout.camera_settings_network_fragment;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ViewPresenter controller = this.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
        }

        // Runs after super.onViewCreated, so the base class has finished its own setup of the view
        // first.
        controller.attach(view);
    }

    @Override
    public void onDestroyView() {
        ViewPresenter controller = this.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
        }

        // Detached before super.onDestroyView, while the view still exists.
        controller.detach();
        super.onDestroyView();
    }

    @Override
    protected OptionsScreenComponent createComponent(CameraSettingsComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        // Builds a fresh component on each call, wrapping the given parent camera settings
        // component.
        OptionsScreenComponentImpl.Builder builder = OptionsScreenComponentImpl.builder();
        builder.setComponent(component);
        OptionsScreenComponent result = builder.build();
        Intrinsics.checkExpressionValueIsNotNull(result, "DaggerCameraSettingsNetw\u2026ponent(component).build()");
        return result;
    }
}
