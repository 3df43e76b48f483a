/*
 * Dagger factory for AmcrestPushToTalkAdapter that keeps the recorder and talk-client providers
 * and builds a new adapter on every get.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.AmcrestTalkClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AmcrestPushToTalkAdapter_Factory implements Factory<AmcrestPushToTalkAdapter> {
    private final Provider<AmcrestTalkClient> amcrestPushToTalkProvider;
    private final Provider<PushToTalkRecorder> audioRecorderProvider;

    /**
     * Takes the recorder provider first and the client provider second; create and get keep that
     * same order.
     */
    public AmcrestPushToTalkAdapter_Factory(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<AmcrestTalkClient> amcrestPushToTalkProvider) {
        this.audioRecorderProvider = audioRecorderProvider;
        this.amcrestPushToTalkProvider = amcrestPushToTalkProvider;
    }

    public static AmcrestPushToTalkAdapter_Factory create(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<AmcrestTalkClient> amcrestPushToTalkProvider) {
        return new AmcrestPushToTalkAdapter_Factory(audioRecorderProvider, amcrestPushToTalkProvider);
    }

    public AmcrestPushToTalkAdapter get() {
        // Both providers are resolved per call; whether they hand back shared instances depends on
        // their own bindings.
        return new AmcrestPushToTalkAdapter((PushToTalkRecorder) this.audioRecorderProvider.get(), (AmcrestTalkClient) this.amcrestPushToTalkProvider.get());
    }
}
