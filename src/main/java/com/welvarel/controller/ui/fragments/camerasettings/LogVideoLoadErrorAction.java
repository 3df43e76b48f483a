/*
 * Error callback for the stream load; it logs the Throwable together with its message at debug
 * level and does nothing more.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.functions.Action1;
import timber.log.Timber;

final class LogVideoLoadErrorAction<T> implements Action1<Throwable> {
	public static final LogVideoLoadErrorAction INSTANCE = new LogVideoLoadErrorAction();

	@Override
	public final void call(Throwable it) {
		Timber.d(it, "Failed to load video: " + it.getMessage());
	}
}
