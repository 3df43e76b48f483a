/*
 * Logs each table's row count or insert result at debug level while initialize runs.
 */
package com.welvarel.io.cameras;

import rx.functions.Action1;

final class LoadedLogger<T> implements Action1<Long> {
    public static final LoadedLogger INSTANCE = new LoadedLogger();

    @Override
    public final void call(Long it) {
        String msg = "CameraScripts %d";
        timber.log.Timber.d(msg, it);
    }

    LoadedLogger() {
    }
}
