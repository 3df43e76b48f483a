/*
 * Dagger factory that builds a CameraProviderSelector from the three adapter providers. It passes
 * the providers themselves rather than built adapters, so an adapter is resolved only when the
 * selector calls get on its provider.
 */
package app.camera.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PushToTalkFactory_Factory implements Factory<CameraProviderSelector> {
    private final Provider<AmcrestPushToTalkAdapter> amcrestProvider;
    private final Provider<Foscam89PushToTalkAdapter> foscam89Provider;
    private final Provider<FoscamHDPushToTalkAdapter> foscamHDProvider;

    /**
     * The parameter order Foscam89, FoscamHD, Amcrest differs from the field order, and it is the
     * order that create and the selector constructor receive.
     */
    public PushToTalkFactory_Factory(Provider<Foscam89PushToTalkAdapter> foscam89Provider, Provider<FoscamHDPushToTalkAdapter> foscamHDProvider, Provider<AmcrestPushToTalkAdapter> amcrestProvider) {
        this.foscam89Provider = foscam89Provider;
        this.foscamHDProvider = foscamHDProvider;
        this.amcrestProvider = amcrestProvider;
    }

    public static PushToTalkFactory_Factory create(Provider<Foscam89PushToTalkAdapter> foscam89Provider, Provider<FoscamHDPushToTalkAdapter> foscamHDProvider, Provider<AmcrestPushToTalkAdapter> amcrestProvider) {
        return new PushToTalkFactory_Factory(foscam89Provider, foscamHDProvider, amcrestProvider);
    }

    public CameraProviderSelector get() {
        return new CameraProviderSelector(this.foscam89Provider, this.foscamHDProvider, this.amcrestProvider);
    }
}
