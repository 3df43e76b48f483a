/*
 * Declares the injector type for CameraLocationFragment by combining the marker and
 * fragment-injector interfaces, with no members of its own.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraLocationFragmentComponent extends ComponentMarker, FragmentInjector<CameraLocationFragment> {
}
