/*
 * Dependency-injection component that injects a CameraSettingsHostFragment and also carries the
 * component marker type.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraSettingsHostFragmentComponent extends ComponentMarker, FragmentInjector<CameraSettingsHostFragment> {
}
