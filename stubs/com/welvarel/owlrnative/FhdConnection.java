// Stand-in for the app's native talk library (com.welvarel.owlrnative): FhdConnection, talk to a Foscam
// HD camera. Plain stand-in, no device protocol: see TalkSession. One instance per process, made on
// first use (Companion.getLazyInstance()).
package com.welvarel.owlrnative;

public final class FhdConnection extends TalkSession {
    public static final Companion Companion = new Companion();

    private FhdConnection() {
        super("FhdConnection");
    }

    public void disconnect() {
        close();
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
