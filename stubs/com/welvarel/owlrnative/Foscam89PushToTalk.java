// Stand-in for the app's native talk library (com.welvarel.owlrnative): Foscam89PushToTalk, talk to a
// Foscam MJPEG-series camera. Plain stand-in, no device protocol: see TalkSession. Audio comes in
// chunks of AUDIO_CHUNK_SIZE bytes (40 ms of 8 kHz 16-bit mono, the size chosen for this stand-in);
// scheduleStop() stops once the audio already handed over has been sent.
package com.welvarel.owlrnative;

public final class Foscam89PushToTalk {
    public static final int AUDIO_CHUNK_SIZE = 640;

    private static final Foscam89PushToTalk INSTANCE = new Foscam89PushToTalk();

    private final TalkSession session = new TalkSession("Foscam89PushToTalk");

    private Foscam89PushToTalk() {
    }

    public static Foscam89PushToTalk getInstance() {
        return INSTANCE;
    }

    public void connectWithListener(String ipAddress, int port, String username, String password, TalkStateListener listener) {
        session.connect(ipAddress, port, username, password, listener);
    }

    public void requestTalk() {
        session.startTalk();
    }

    public void sendAudio(byte[] audio) {
        session.sendAudio(audio, audio.length);
    }

    /** Queued behind the audio given so far, so that audio still goes out before talking stops. */
    public void scheduleStop() {
        session.stopTalk();
    }

    public void disconnect() {
        session.close();
    }
}
