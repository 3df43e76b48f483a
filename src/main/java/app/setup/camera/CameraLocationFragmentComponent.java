/*
 * Injection component type for CameraLocationFragment that also carries the ComponentMarker tag.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraLocationFragmentComponent extends FragmentInjector<CameraLocationFragment>,
        ComponentMarker {
}
