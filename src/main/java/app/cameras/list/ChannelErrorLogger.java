/*
 * Shared error action for camera loads that writes the throwable to the verbose log.
 */
package app.cameras.list;

import timber.log.Timber;

import rx.functions.Action1;

final class ChannelErrorLogger<T> implements Action1<Throwable> {

    public static final ChannelErrorLogger INSTANCE = new ChannelErrorLogger();

    @Override
    public final void call(Throwable it) {
        Timber.v(it, "Channel Error");
    }
}
