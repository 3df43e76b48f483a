/*
 * Singleton push-to-talk implementation that reports isSupported as false and throws
 * UnsupportedOperationException from each of its four PTT operations, so callers must check
 * isSupported first. The private constructor leaves instance as the only copy.
 */
package app.camera.factory;

import kotlin.jvm.internal.Intrinsics;

public final class NullPushToTalk extends PushToTalkBase {
    public static final NullPushToTalk instance = new NullPushToTalk();

    private NullPushToTalk() {
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public void startRecording() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopRecording() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void startStreaming(String ipAddress, int port, String username, String password) {
        Intrinsics.checkParameterIsNotNull(ipAddress, "ipAddress");
        // A null ipAddress fails the parameter check before reaching the throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void stopTalking() {
        throw new UnsupportedOperationException();
    }
}
