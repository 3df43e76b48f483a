/*
 * Single callback for showing a fragment given by its class; CameraSettingsModule hands out the
 * settings activity as this type.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import androidx.fragment.app.Fragment;

public interface FragmentNavigator {

  void showFragment(Class<? extends Fragment> fragment);

}
