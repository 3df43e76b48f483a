/*
 * Connects the shared push-to-talk API to an FhdConnection. startStreaming connects with this
 * adapter as TalkStateListener, and startRecording registers it with PushToTalkRecorder. The
 * callbacks onStart, onStop and onAudioData then start talk, stop talk and send sized audio chunks
 * over the connection. Talk-state changes go to the weakly held listener from PushToTalkBase.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.FhdConnection;
import com.welvarel.owlrnative.TalkStateListener;

import kotlin.jvm.internal.Intrinsics;

public final class FoscamHDPushToTalkAdapter extends PushToTalkBase implements PushToTalkRecorder.PttListener, TalkStateListener {
    private final PushToTalkRecorder audioRecorderController;
    private FhdConnection foscamHDPushToTalk;

    @Override
    public Integer getBufferSize() {
        // A fixed buffer size, whereas the Amcrest adapter reports none and the Foscam89 adapter
        // uses its client's chunk constant.
        return 960;
    }

    @Override
    public void onStop() {
        this.foscamHDPushToTalk.stopTalk();
    }

    @Override
    public void onTalkStarted() {
        // getListener is null if no listener was set or it has been garbage collected.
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

    public FoscamHDPushToTalkAdapter(PushToTalkRecorder audioRecorderController, FhdConnection foscamHDPushToTalk) {
        Intrinsics.checkParameterIsNotNull(audioRecorderController, "audioRecorderController");
        Intrinsics.checkParameterIsNotNull(foscamHDPushToTalk, "foscamHDPushToTalk");
        this.audioRecorderController = audioRecorderController;
        this.foscamHDPushToTalk = foscamHDPushToTalk;
    }

    @Override
    public void startStreaming(String ipAddress, int port, String username, String password) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        // Null credentials are turned into empty strings before connecting.
        this.foscamHDPushToTalk.connect(ipAddress, port, username != null ? username : "", password != null ? password : "", this);
    }

    @Override
    public void stopTalking() {
        // Ends the connection itself, while onStop only stops the talk session on it.
        this.foscamHDPushToTalk.disconnect();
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
    public void onStart() {
        this.foscamHDPushToTalk.startTalk();
    }

    @Override
    public void onAudioData(byte[] byteArray, int size) {
        Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
        this.foscamHDPushToTalk.sendAudio(byteArray, size);
    }
}
