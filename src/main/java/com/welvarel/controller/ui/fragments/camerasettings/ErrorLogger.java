/*
 * Single shared error callback that logs any Throwable it receives at verbose level through
 * Timber, using a fixed camera-name message.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

public final class ErrorLogger<T> implements rx.functions.Action1<Throwable> {
    public static final ErrorLogger INSTANCE;

    @Override
    public final void call(Throwable e) {
        timber.log.Timber.v(e, "Error while getting the camera name");
    }

    static {
        ErrorLogger instance = new ErrorLogger<>();
        INSTANCE = instance;
    }
}
