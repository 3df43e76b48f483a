// Stand-in for the app's native talk library (com.welvarel.owlrnative): TalkStateListener, told when
// talking to the camera has started and when it has stopped.
package com.welvarel.owlrnative;

public interface TalkStateListener {
    void onTalkStarted();

    void onTalkStopped();
}
