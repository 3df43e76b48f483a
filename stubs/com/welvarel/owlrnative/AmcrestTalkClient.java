// Stand-in for the app's native talk library (com.welvarel.owlrnative): AmcrestTalkClient, talk to an
// Amcrest camera. Plain stand-in, no device protocol: see TalkSession. One instance per process
// (Companion.getInstance()).
package com.welvarel.owlrnative;

public final class AmcrestTalkClient {
    public static final Companion Companion = new Companion();
    private static final AmcrestTalkClient INSTANCE = new AmcrestTalkClient();

    private final TalkSession session = new TalkSession("AmcrestTalkClient");

    private AmcrestTalkClient() {
    }

    public void connect(String ipAddress, int port, String username, String password, TalkStateListener listener) {
        session.connect(ipAddress, port, username, listener);
    }

    public void startTalk() {
        session.startTalk();
    }

    /** The first {@code size} bytes of {@code audio} are sent. */
    public void sendAudio(byte[] audio, int size) {
        session.sendAudio(Math.min(size, audio.length));
    }

    public void stopTalk() {
        session.stopTalk();
    }

    public void closeSocket() {
        session.disconnect();
    }

    public static final class Companion {
        private Companion() {
        }

        public AmcrestTalkClient getInstance() {
            return INSTANCE;
        }
    }
}
