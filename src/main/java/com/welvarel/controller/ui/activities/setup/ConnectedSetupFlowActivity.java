/*
 * Defines the connected camera setup flow as a fixed sequence of five fragment classes, exposed
 * through the getFragmentClasses override.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.setup.camera.CameraAccessFragment;
import app.setup.camera.CameraLocationFragment;
import app.setup.camera.CameraNameFragment2;
import app.setup.camera.ConnectedCameraFragment;
import app.setup.camera.RemoteCameraFragment;

import com.welvarel.io.managers.CameraServiceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

class ConnectedSetupFlowActivity extends SetupFlowActivity{
  /**
   * The list is unmodifiable, so a caller that tries to add or remove a step gets
   * UnsupportedOperationException. Compared with the remote flow, it has no CameraAddressFragment
   * at the start and uses RemoteCameraFragment in place of RemoteAddressFragment.
   */
  private final List<Class<? extends Fragment>> fragmentClasses =
      Collections.unmodifiableList(Arrays.asList(
          CameraAccessFragment.class,
          ConnectedCameraFragment.class,
          RemoteCameraFragment.class,
          CameraLocationFragment.class,
          CameraNameFragment2.class));

  ConnectedSetupFlowActivity(Activity activity,
                             AnalyticsTracker analyticsTracker,
                             CameraSetupCallbacks callbacks,
                             CameraServiceManager cameraServiceManager) {
    // The base constructor takes the activity last, unlike this constructor's order.
    super(analyticsTracker, callbacks, cameraServiceManager, activity);
  }

  @Override
  protected List<Class<? extends Fragment>> getFragmentClasses() {
    return fragmentClasses;
  }
}
