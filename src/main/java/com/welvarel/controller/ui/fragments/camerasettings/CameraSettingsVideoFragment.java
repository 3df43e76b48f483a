/*
 * A fragment that shows the video settings layout and passes its view to a
 * CameraVideoSettingsController. createComponent builds this screen's injection component from the
 * parent CameraSettingsComponent. The controller is attached after the base onViewCreated and
 * detached before the base onDestroyView. If controller is still null at either point, the method
 * throws UninitializedPropertyAccessException.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent;
import kotlin.jvm.internal.Intrinsics;

public final class CameraSettingsVideoFragment extends BaseFragment<CameraSettingsVideoFragmentComponent, CameraSettingsComponent> {
    /**
     * Must be assigned before the view is created, because both lifecycle methods below throw when
     * it is null.
     */
    public CameraVideoSettingsController controller;
    private final int layoutId = R.layout.camera_settings_video_fragment;

    public interface CameraSettingsVideoCallback {
    }

    @Override
    public void onDestroyView() {
        CameraVideoSettingsController cameraVideoSettingsController = this.controller;
        if (cameraVideoSettingsController != null) {
            // Detaching happens before super.onDestroyView, so the controller lets go of the view
            // before the base class tears it down.
            cameraVideoSettingsController.detach();
            super.onDestroyView();
            return;
        }
        // This call always throws, so the throw null after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("controller");
        throw null;
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    protected CameraSettingsVideoFragmentComponent createComponent(CameraSettingsComponent cameraSettingsComponent) {
        Intrinsics.checkParameterIsNotNull(cameraSettingsComponent, "component");
        // The parent component must be set on the builder before build is called.
        ScriptScreenComponentImpl.Builder builder = ScriptScreenComponentImpl.builder();
        builder.setComponent(cameraSettingsComponent);
        CameraSettingsVideoFragmentComponent screenComponent = builder.build();
        // Throws if build returned null, so callers always get a non-null component.
        Intrinsics.checkExpressionValueIsNotNull(screenComponent, "DaggerCameraSettingsVide…ponent(component).build()");
        return screenComponent;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        CameraVideoSettingsController cameraVideoSettingsController = this.controller;
        if (cameraVideoSettingsController != null) {
            // Runs after the base onViewCreated, so the controller receives the view only once the
            // base class has handled it.
            cameraVideoSettingsController.attach(view);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
    }
}
