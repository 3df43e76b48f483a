package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import kotlin.y.d.Intrinsics;

/**
 * Screen for video settings; the controller is injected by the screen component and owns the view
 * binding between attach and detach.
 */
public final class CameraSettingsVideoFragment extends BaseFragment<CameraSettingsVideoScreenComponent, CameraSettingsComponent> {
    public CameraVideoSettingsController controller;
    private final int layoutId = R.layout.camera_settings_video_fragment;

    public interface CameraSettingsVideoCallback {
    }

    @Override
    public void T() {
        CameraVideoSettingsController cameraVideoSettingsController = this.controller;
        if (cameraVideoSettingsController != null) {
            cameraVideoSettingsController.detach();
            super.T();
            return;
        }
        Intrinsics.c("controller");
        throw null;
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    protected CameraSettingsVideoScreenComponent createComponent(CameraSettingsComponent cameraSettingsComponent) {
        Intrinsics.b(cameraSettingsComponent, "component");
        DaggerCameraSettingsVideoFragment_CameraSettingsVideoScreenComponent.Builder builder = DaggerCameraSettingsVideoFragment_CameraSettingsVideoScreenComponent.builder();
        builder.component(cameraSettingsComponent);
        CameraSettingsVideoScreenComponent screenComponent = builder.build();
        Intrinsics.a(screenComponent, "DaggerCameraSettingsVide…ponent(component).build()");
        return screenComponent;
    }

    @Override
    public void a(View view, Bundle bundle) {
        Intrinsics.b(view, "view");
        super.a(view, bundle);
        CameraVideoSettingsController cameraVideoSettingsController = this.controller;
        if (cameraVideoSettingsController != null) {
            cameraVideoSettingsController.attach(view);
        } else {
            Intrinsics.c("controller");
            throw null;
        }
    }
}
