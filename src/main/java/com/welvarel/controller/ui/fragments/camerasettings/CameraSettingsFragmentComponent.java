/*
 * Declares the injector type for CameraSettingsFragment, combining the marker and
 * fragment-injector interfaces without adding members.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraSettingsFragmentComponent extends ComponentMarker, FragmentInjector<CameraSettingsFragment> {
}
