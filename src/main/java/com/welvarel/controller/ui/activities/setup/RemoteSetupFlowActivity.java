/*
 * Defines the remote camera setup flow as a fixed list of six fragment classes, returned by the
 * getFragmentClasses override; all other behaviour is inherited from SetupFlowActivity.
 */
package com.welvarel.controller.ui.activities.setup;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.setup.camera.CameraAccessFragment;
import app.setup.camera.CameraAddressFragment;
import app.setup.camera.CameraLocationFragment;
import app.setup.camera.CameraNameFragment2;
import app.setup.camera.ConnectedCameraFragment;
import app.setup.camera.RemoteAddressFragment;

import com.welvarel.io.managers.CameraServiceManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RemoteSetupFlowActivity extends SetupFlowActivity {
  /**
   * Compared with the connected flow, this list adds CameraAddressFragment at the front and uses
   * RemoteAddressFragment instead of RemoteCameraFragment. It is unmodifiable, so edits must be
   * made here, because add or remove throws UnsupportedOperationException.
   */
  private final List<Class<? extends Fragment>> fragmentClasses =
      Collections.unmodifiableList(Arrays.asList(
          CameraAddressFragment.class,
          CameraAccessFragment.class,
          ConnectedCameraFragment.class,
          RemoteAddressFragment.class,
          CameraLocationFragment.class,
          CameraNameFragment2.class));

  public RemoteSetupFlowActivity(Activity activity, AnalyticsTracker analyticsTracker, CameraSetupCallbacks callbacks, CameraServiceManager cameraServiceManager) {
    super(analyticsTracker, callbacks, cameraServiceManager, activity);
  }

  @Override
  protected List<Class<? extends Fragment>> getFragmentClasses() {
    return fragmentClasses;
  }
}
