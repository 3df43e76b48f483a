/*
 * Injection component for CameraSettingsVideoFragment that also implements that fragment's
 * CameraSettingsVideoCallback interface.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraSettingsVideoFragmentComponent extends ComponentMarker, FragmentInjector<CameraSettingsVideoFragment>, CameraSettingsVideoFragment.CameraSettingsVideoCallback {
}
