/*
 * Dagger factory for FoscamHDPushToTalkAdapter that stores the recorder and FhdConnection
 * providers and builds a new adapter on every get.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.FhdConnection;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FoscamHDPushToTalkAdapter_Factory implements Factory<FoscamHDPushToTalkAdapter> {
    private final Provider<FhdConnection> foscamHDPushToTalkProvider;
    private final Provider<PushToTalkRecorder> audioRecorderProvider;

    /**
     * Recorder provider first, connection provider second; create and get follow the same order.
     */
    public FoscamHDPushToTalkAdapter_Factory(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<FhdConnection> foscamHDPushToTalkProvider) {
        this.audioRecorderProvider = audioRecorderProvider;
        this.foscamHDPushToTalkProvider = foscamHDPushToTalkProvider;
    }

    public static FoscamHDPushToTalkAdapter_Factory create(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<FhdConnection> foscamHDPushToTalkProvider) {
        return new FoscamHDPushToTalkAdapter_Factory(audioRecorderProvider, foscamHDPushToTalkProvider);
    }

    public FoscamHDPushToTalkAdapter get() {
        // Both providers are resolved on each call, and the adapter constructor fails its
        // parameter check if either returns null.
        return new FoscamHDPushToTalkAdapter((PushToTalkRecorder) this.audioRecorderProvider.get(), (FhdConnection) this.foscamHDPushToTalkProvider.get());
    }
}
