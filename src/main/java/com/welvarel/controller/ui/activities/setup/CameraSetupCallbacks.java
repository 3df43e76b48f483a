/*
 * Lets a setup flow swap fragments, report completion and query the current fragment class.
 */
package com.welvarel.controller.ui.activities.setup;

import androidx.fragment.app.Fragment;

public interface CameraSetupCallbacks {
  void showFragment(Fragment fragment);
  void onFlowFinished();
  Class<? extends Fragment> getCurrentFragmentClass();
}
