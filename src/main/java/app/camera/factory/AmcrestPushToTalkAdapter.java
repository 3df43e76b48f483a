/*
 * Connects the shared push-to-talk API to AmcrestTalkClient. startStreaming opens the client
 * connection with this adapter as its TalkStateListener, and startRecording hands the adapter to
 * PushToTalkRecorder as its PttListener. The callbacks onStart, onStop and onAudioData then start,
 * stop and feed the client's talk session. Talk-state callbacks from the client are relayed to the
 * listener held weakly in PushToTalkBase, and are dropped if it has been collected.
 */
package app.camera.factory;

import app.player.audio.PushToTalkRecorder;

import com.welvarel.owlrnative.AmcrestTalkClient;
import com.welvarel.owlrnative.TalkStateListener;

import kotlin.jvm.internal.Intrinsics;

public final class AmcrestPushToTalkAdapter extends PushToTalkBase implements PushToTalkRecorder.PttListener, TalkStateListener {
    private AmcrestTalkClient amcrestPushToTalk;
    private final PushToTalkRecorder audioRecorderController;

    @Override
    public void onTalkStarted() {
        // getListener returns null when none was set or the weakly held listener was collected, so
        // the null check is needed.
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

    public AmcrestPushToTalkAdapter(PushToTalkRecorder audioRecorderController, AmcrestTalkClient amcrestPushToTalk) {
        Intrinsics.checkParameterIsNotNull(audioRecorderController, "audioRecorderController");
        Intrinsics.checkParameterIsNotNull(amcrestPushToTalk, "amcrestPushToTalk");
        this.audioRecorderController = audioRecorderController;
        this.amcrestPushToTalk = amcrestPushToTalk;
    }

    @Override
    public void startStreaming(String ipAddress, int port, String username, String password) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        // Null credentials become empty strings, so the client always receives a non-null username
        // and password.
        this.amcrestPushToTalk.connect(ipAddress, port, username != null ? username : "", password != null ? password : "", this);
    }

    @Override
    public void stopTalking() {
        this.amcrestPushToTalk.closeSocket();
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
        // Unlike the two Foscam adapters, this one reports no chunk size.
        return null;
    }

    @Override
    public void onStop() {
        this.amcrestPushToTalk.stopTalk();
    }

    @Override
    public void onStart() {
        this.amcrestPushToTalk.startTalk();
    }

    @Override
    public void onAudioData(byte[] byteArray, int size) {
        Intrinsics.checkParameterIsNotNull(byteArray, "byteArray");
        this.amcrestPushToTalk.sendAudio(byteArray, size);
    }
}
