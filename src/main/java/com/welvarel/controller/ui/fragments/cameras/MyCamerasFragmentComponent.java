/*
 * Dagger component that injects MyCamerasFragment, built in createComponent.
 */
package com.welvarel.controller.ui.fragments.cameras;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface MyCamerasFragmentComponent extends ComponentMarker, FragmentInjector<MyCamerasFragment>
 {
}
