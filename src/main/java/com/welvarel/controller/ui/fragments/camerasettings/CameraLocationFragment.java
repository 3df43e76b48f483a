/*
 * Shows the camera location settings screen. Its component is built from the hosting activity's
 * CameraSettingsComponent, and its view is attached to the injected presenter while the view
 * exists.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import android.os.Bundle;
import android.view.View;
import ui.fragment.BaseFragment;
import com.welvarel.controller.R;

public class CameraLocationFragment
   extends BaseFragment<CameraLocationFragmentComponent, com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent> {
   /**
    * Filled in by the component's members injector. It must be set before onViewCreated, or attach
    * and detach throw NullPointerException.
    */
   CameraLocationSettingsFragment presenter;

   protected CameraLocationFragmentComponent createComponent(com.welvarel.controller.ui.activities.camerasettings.CameraSettingsComponent activityComponent) {
      CameraLocationFragmentComponent component = CameraLocationComponent.builder().setActivityComponent(activityComponent).build();
      return component;
   }

   protected int getLayoutId() {
      return R.layout.setup_camera_location_fragment;
   }

   public void onDestroyView() {
      // Detaches before the superclass tears the view down, so the presenter stops touching views
      // that are about to go away.
      this.presenter.detach();
      super.onDestroyView();
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Runs after super, so getView returns the view that was just created when the presenter
      // attaches to it.
      this.presenter.attach(this.getView());
   }
}
