/*
 * Component type for RemoteCameraFragment that combines the marker type with fragment injection.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface RemoteFragmentComponent extends ComponentMarker, FragmentInjector<RemoteCameraFragment> {}
