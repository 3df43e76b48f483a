/*
 * Hosts the internal camera settings screen: it inflates its layout, builds its component from the
 * activity's camera settings component, and ties the injected presenter to the view lifecycle. The
 * presenter attaches once the view exists and detaches before super.onDestroyView runs.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;

public class CameraSettingsHostFragment extends BaseFragment<CameraSettingsHostFragmentComponent, CameraSettingsComponent> {

    /**
     * Filled by the members injector; it must be set before onViewCreated, or attach throws a null
     * pointer.
     */
    CameraSettingsInternalController presenter;

    @Override protected int getLayoutId() {
        return R.layout.camera_settings_internal_host_fragment;
    }

    @Override protected CameraSettingsHostFragmentComponent createComponent(CameraSettingsComponent component) {
        CameraScriptComponent.CameraScriptComponentBuilder builder = CameraScriptComponent.builder();
        builder.setActivityComponent(component);
        return builder.build();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attach(view);
    }

    @Override public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }
}
