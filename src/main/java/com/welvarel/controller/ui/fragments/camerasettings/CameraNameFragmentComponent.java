/*
 * Declares the injector type for CameraNameFragment2, combining the marker and fragment-injector
 * interfaces without adding members.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraNameFragmentComponent extends ComponentMarker, FragmentInjector<CameraNameFragment2> {
}
