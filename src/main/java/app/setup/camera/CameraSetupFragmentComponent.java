/*
 * Injection component type for CameraAddressFragment that also carries the ComponentMarker tag.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface CameraSetupFragmentComponent extends FragmentInjector<CameraAddressFragment>, ComponentMarker {
}
