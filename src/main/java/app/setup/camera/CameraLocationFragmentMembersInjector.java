/*
 * Injects CameraLocationFragment by assigning the given presenter directly to its public
 * controller field.
 */
package app.setup.camera;

import dagger.MembersInjector;

public final class CameraLocationFragmentMembersInjector {

    public static void injectFragment(CameraLocationFragment instance, CameraLocationPresenter presenter1) {
        instance.controller = presenter1;
    }
}
