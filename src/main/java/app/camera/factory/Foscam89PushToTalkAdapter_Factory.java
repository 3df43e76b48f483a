/*
 * Dagger factory for Foscam89PushToTalkAdapter that stores the recorder and client providers and
 * builds a new adapter on every get.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.Foscam89PushToTalk;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Foscam89PushToTalkAdapter_Factory implements Factory<Foscam89PushToTalkAdapter> {
    private final Provider<Foscam89PushToTalk> foscam89PushToTalkProvider;
    private final Provider<PushToTalkRecorder> audioRecorderProvider;

    /**
     * The recorder provider comes first and the client provider second, matching create and the
     * adapter constructor.
     */
    public Foscam89PushToTalkAdapter_Factory(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<Foscam89PushToTalk> foscam89PushToTalkProvider) {
        this.audioRecorderProvider = audioRecorderProvider;
        this.foscam89PushToTalkProvider = foscam89PushToTalkProvider;
    }

    public static Foscam89PushToTalkAdapter_Factory create(Provider<PushToTalkRecorder> audioRecorderProvider, Provider<Foscam89PushToTalk> foscam89PushToTalkProvider) {
        return new Foscam89PushToTalkAdapter_Factory(audioRecorderProvider, foscam89PushToTalkProvider);
    }

    public Foscam89PushToTalkAdapter get() {
        // Each call resolves both providers, and the adapter's constructor rejects a null from
        // either through its parameter checks.
        return new Foscam89PushToTalkAdapter((PushToTalkRecorder) this.audioRecorderProvider.get(), (Foscam89PushToTalk) this.foscam89PushToTalkProvider.get());
    }
}
