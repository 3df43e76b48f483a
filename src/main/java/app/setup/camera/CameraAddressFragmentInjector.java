/*
 * Puts the address presenter straight into the fragment's package-visible field.
 */
package app.setup.camera;

import dagger.MembersInjector;

public final class CameraAddressFragmentInjector {
    public static void injectPresenter(CameraAddressFragment instance, CameraAddressPresenter presenter) {
        instance.addressPresenter = presenter;
    }
}
