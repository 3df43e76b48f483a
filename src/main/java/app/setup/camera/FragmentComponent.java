/*
 * Dagger component contract that injects the dependencies of CameraNameFragment2.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface FragmentComponent extends ComponentMarker, FragmentInjector<CameraNameFragment2> {
}
