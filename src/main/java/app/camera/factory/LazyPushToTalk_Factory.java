/*
 * Dagger factory that builds a new LazyPushToTalk around the resolved CameraProviderSelector on
 * every get; the field holds the selector's provider.
 */
package app.camera.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LazyPushToTalk_Factory implements Factory<LazyPushToTalk> {
    private final Provider<CameraProviderSelector> pushToTalkFactory;

    public LazyPushToTalk_Factory(Provider<CameraProviderSelector> pushToTalkFactory) {
        this.pushToTalkFactory = pushToTalkFactory;
    }

    public static LazyPushToTalk_Factory create(Provider<CameraProviderSelector> pushToTalkFactory) {
        return new LazyPushToTalk_Factory(pushToTalkFactory);
    }

    public LazyPushToTalk get() {
        return new LazyPushToTalk((CameraProviderSelector) this.pushToTalkFactory.get());
    }
}
