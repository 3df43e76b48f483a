package app.setup.camera;

import dagger.MembersInjector;

public final class CameraAddressFragmentInjector implements MembersInjector<CameraAddressFragment> {
    /**
     * Sets the injected address presenter on the fragment.
     */
    public static void injectPresenter(CameraAddressFragment instance, CameraAddressPresenter presenter) {
        instance.addressPresenter = presenter;
    }
}
