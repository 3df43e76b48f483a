/*
 * Component type for ConnectedCameraFragment that combines the marker type with fragment
 * injection.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface ConnectedComponent extends ComponentMarker, FragmentInjector<ConnectedCameraFragment> {}
