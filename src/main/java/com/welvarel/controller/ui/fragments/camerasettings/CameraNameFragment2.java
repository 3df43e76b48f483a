/*
 * Hosts the camera-name screen. It inflates the camera name layout, builds its component from the
 * activity-level CameraSettingsComponent, and ties the injected controller to the view: the
 * controller is attached once the view exists and detached before the view is torn down.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;
import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;

public class CameraNameFragment2 extends BaseFragment<CameraNameFragmentComponent, CameraSettingsComponent> {

    CameraNameFragment controller;

    @Override
    protected int getLayoutId() {
        return R.layout.setup_camera_name_fragment;
    }

    @Override
    protected CameraNameFragmentComponent createComponent(CameraSettingsComponent component) {
        return CameraAlertComponent.builder()
                .setActivityComponent(component)
                .build();
    }

    @Override
    public void onDestroyView() {
        // Detach comes before the superclass call, mirroring attach, which runs only after the
        // superclass has set up the view.
        controller.detach();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller.attach(getView());
    }

}
