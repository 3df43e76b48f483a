// Stand-in for the app's native talk library (com.welvarel.owlrnative): AmcrestTalkClient, talk to an
// Amcrest camera. Plain stand-in, no device protocol: see TalkSession. One instance per process
// (Companion.getInstance()).
package com.welvarel.owlrnative;

public final class AmcrestTalkClient extends TalkSession {
    public static final Companion Companion = new Companion();
    private static final AmcrestTalkClient INSTANCE = new AmcrestTalkClient();

    private AmcrestTalkClient() {
        super("AmcrestTalkClient");
    }

    public void closeSocket() {
        close();
    }

    public static final class Companion {
        private Companion() {
        }

        public AmcrestTalkClient getInstance() {
            return INSTANCE;
        }
    }
}
