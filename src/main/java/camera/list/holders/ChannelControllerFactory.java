/*
 * Singleton factory that hands out a new StartStopController on every get(), so callers never
 * share one.
 */
package camera.list.holders;

import dagger.internal.Factory;

public final class ChannelControllerFactory implements Factory<StartStopController> {

    private static final ChannelControllerFactory INSTANCE = new ChannelControllerFactory();

    public static ChannelControllerFactory create() {
        return INSTANCE;
    }

    @Override
    public StartStopController get() {
        return new StartStopController();
    }
}
