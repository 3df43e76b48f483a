/*
 * Static setter that places a CameraNameFragment into the namePresenter field of a
 * CameraNameFragment2.
 */
package app.setup.camera;

public final class FragmentMembersInjector {

    public static void injectController(
            final CameraNameFragment2 instance,
            final CameraNameFragment namePresenter) {
        instance.namePresenter = namePresenter;
    }
}
