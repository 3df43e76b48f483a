/*
 * Shows the camera location setup layout and drives a CameraLocationPresenter through the view
 * lifecycle, attaching it after the view is created and detaching it before the view is destroyed.
 * The presenter arrives through field injection, and the injection component is built from the
 * activity-level setup component.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;
import app.navigation.ViewPresenter;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import kotlin.jvm.internal.Intrinsics;
import ui.fragment.BaseFragment;

public final class CameraLocationFragment extends
        BaseFragment<CameraLocationFragmentComponent, CameraSetupComponent> {

    /**
     * Written by CameraLocationFragmentMembersInjector; both lifecycle methods throw
     * UninitializedPropertyAccessException if it is still null.
     */
    public CameraLocationPresenter controller;
    private final int layoutId;


    public CameraLocationFragment() {
        this.layoutId = R.layout.setup_camera_location_fragment;
    }

    @Override
    public void onDestroyView() {
        ViewPresenter controller = this.controller;
        if (controller == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
        }
        controller.detach();
        super.onDestroyView();
    }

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
        // getView() returns the view just passed in, because super.onViewCreated has already run.
        controller.attach(this.getView());
    }

    @Override
    protected CameraLocationFragmentComponent createComponent(CameraSetupComponent component) {
        Intrinsics.checkParameterIsNotNull(component, "component");
        CameraLocationComponentBuilder.Builder builder = CameraLocationComponentBuilder.builder();
        builder.setSetupModule(component);
        CameraLocationFragmentComponent locationComponent = builder.build();
        // Throws if the builder returned null; the message string is only a label for that error.
        Intrinsics.checkExpressionValueIsNotNull(locationComponent, "DaggerCameraSetupLocatio\u2026\n                .build()");
        return locationComponent;
    }

}
