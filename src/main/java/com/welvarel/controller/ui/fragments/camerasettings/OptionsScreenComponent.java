/*
 * Declares the injector type for CameraNetworkSettingsFragment, combining the marker and
 * fragment-injector interfaces without adding members.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface OptionsScreenComponent extends ComponentMarker, FragmentInjector<CameraNetworkSettingsFragment> {
}
