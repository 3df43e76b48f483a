/*
 * Component type for the remote address screen that can inject RemoteAddressFragment.
 */
package app.setup.camera;

import app.di.ComponentMarker;
import app.di.FragmentInjector;

public interface RemoteAddressComponent extends ComponentMarker, FragmentInjector<RemoteAddressFragment> {}
