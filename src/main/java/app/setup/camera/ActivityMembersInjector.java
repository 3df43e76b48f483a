/*
 * Static setter that stores a HostPortFragment in a RemoteAddressFragment's remoteAddressPresenter
 * field during injection.
 */
package app.setup.camera;

public final class ActivityMembersInjector {

    public static void injectController(
            final RemoteAddressFragment instance,
            final HostPortFragment remoteAddressPresenter) {
        instance.remoteAddressPresenter = remoteAddressPresenter;
    }
}
