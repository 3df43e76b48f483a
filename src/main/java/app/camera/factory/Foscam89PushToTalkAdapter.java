/*
 * Connects the shared push-to-talk API to Foscam89PushToTalk. startStreaming connects with this
 * adapter as TalkStateListener, and startRecording registers it with PushToTalkRecorder. The
 * callbacks onStart, onStop and onAudioData then request talk, schedule a stop and send audio on
 * the client. Talk-state changes are relayed to the weakly held listener from PushToTalkBase.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.Foscam89PushToTalk;
import com.welvarel.owlrnative.TalkStateListener;

import kotlin.jvm.internal.Intrinsics;

public final class Foscam89PushToTalkAdapter extends PushToTalkBase implements PushToTalkRecorder.PttListener, TalkStateListener {
    private final PushToTalkRecorder audioRecorderController;
    private final Foscam89PushToTalk foscam89PushToTalk;

    @Override
    public void onTalkStarted() {
        // The listener may be null if it was never set or has already been collected, so each
        // relay is guarded.
        PushToTalkBase.PushToTalkListener listener = getListener();
        if (listener != null) {
            listener.onStopped();
        }
    }

    @Override
    public void onTalkStopped() {
        PushToTalkBase.PushToTalkListener listener = getListener();
        if (listener != null) {
            listener.onStarted();
        }
    }

    public Foscam89PushToTalkAdapter(PushToTalkRecorder audioRecorderController, Foscam89PushToTalk foscam89PushToTalk) {
        Intrinsics.checkParameterIsNotNull(audioRecorderController, "audioRecorderController");
        Intrinsics.checkParameterIsNotNull(foscam89PushToTalk, "foscam89PushToTalk");
        this.audioRecorderController = audioRecorderController;
        this.foscam89PushToTalk = foscam89PushToTalk;
    }

    @Override
    public void startStreaming(String ipAddress, int port, String username, String password) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        // Credentials go to the client as given, so a null username or password is passed through
        // rather than replaced with an empty string as the Amcrest and HD adapters do.
        this.foscam89PushToTalk.connectWithListener(ipAddress, port, username, password, this);
    }

    @Override
    public void stopTalking() {
        this.foscam89PushToTalk.disconnect();
    }

    @Override
    public void startRecording() {
        this.audioRecorderController.startRecording(this);
    }

    @Override
    public void stopRecording() {
        this.audioRecorderController.stopRecording();
    }

    @Override
    public Integer getBufferSize() {
        // Reports the client's fixed audio chunk size.
        return Foscam89PushToTalk.AUDIO_CHUNK_SIZE;
    }

    @Override
    public void onStop() {
        this.foscam89PushToTalk.scheduleStop();
    }

    @Override
    public void onStart() {
        this.foscam89PushToTalk.requestTalk();
    }

    @Override
    public void onAudioData(byte[] byteArray, int size) {
        Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
        // Only the array reaches the client; the size argument is not forwarded.
        this.foscam89PushToTalk.sendAudio(byteArray);
    }
}
