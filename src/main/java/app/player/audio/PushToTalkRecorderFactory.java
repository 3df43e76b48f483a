/*
 * Dagger factory: a single stateless instance that builds a new, unshared PushToTalkRecorder on
 * every get call.
 */
package app.player.audio;

import dagger.internal.Factory;

public final class PushToTalkRecorderFactory implements Factory<PushToTalkRecorder> {
    private static final PushToTalkRecorderFactory INSTANCE = new PushToTalkRecorderFactory();

    public static PushToTalkRecorderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PushToTalkRecorder get() {
        return new PushToTalkRecorder();
    }
}
