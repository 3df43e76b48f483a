/*
 * Hosts the camera settings screen. It inflates the settings layout, builds its own component from
 * the activity's CameraSettingsComponent, attaches the injected CameraSettingsController to the
 * new view, and detaches the controller when the view is destroyed.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;
import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;

public class CameraSettingsFragment extends BaseFragment<CameraSettingsFragmentComponent, CameraSettingsComponent> {

    CameraSettingsController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.camera_settings_fragment;
    }

    @Override
    protected CameraSettingsFragmentComponent createComponent(CameraSettingsComponent component) {
        return CameraSettingsFragmentComponentImpl.builder()
                .setActivityComponent(component)
                .build();
    }

    @Override
    public void onDestroyView() {
        controller.detach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller must already be injected, otherwise this attach call and the detach call
        // throw NullPointerException.
        controller.attach(view);
    }

}
