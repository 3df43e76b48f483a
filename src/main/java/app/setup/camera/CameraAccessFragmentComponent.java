/*
 * Injection component type for CameraAccessFragment that also carries the ComponentMarker tag.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraAccessFragmentComponent extends FragmentInjector<CameraAccessFragment>, ComponentMarker {
}
