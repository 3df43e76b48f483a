// Stand-in for the app's native talk library (com.welvarel.owlrnative): FhdConnection, talk to a Foscam
// HD camera. Plain stand-in, no device protocol: see TalkSession. One instance per process, made on
// first use (Companion.getLazyInstance()).
package com.welvarel.owlrnative;

public final class FhdConnection {
    public static final Companion Companion = new Companion();

    private final TalkSession session = new TalkSession("FhdConnection");

    private FhdConnection() {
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

    public void disconnect() {
        session.disconnect();
    }

    public static final class Companion {
        private FhdConnection instance;

        private Companion() {
        }

        public synchronized FhdConnection getLazyInstance() {
            if (instance == null) {
                instance = new FhdConnection();
            }
            return instance;
        }
    }
}
