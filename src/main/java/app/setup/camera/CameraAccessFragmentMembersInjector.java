/*
 * Injects CameraAccessFragment by assigning the given presenter directly to its package-visible
 * presenter field.
 */
package app.setup.camera;

import dagger.MembersInjector;

public final class CameraAccessFragmentMembersInjector {

    public static void injectFragment(CameraAccessFragment instance, CameraAccessPresenter presenter1) {
        instance.presenter = presenter1;
    }
}
