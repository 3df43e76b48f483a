package app.player.audio;

import c.c.e_2;

/**
 * Returns a new recorder on every get; the factory itself is a single instance.
 */
public final class PushToTalkRecorderFactory implements e_2<PushToTalkRecorder> {
    private static final PushToTalkRecorderFactory INSTANCE = new PushToTalkRecorderFactory();

    public static PushToTalkRecorderFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public PushToTalkRecorder get() {
        return new PushToTalkRecorder();
    }
}
