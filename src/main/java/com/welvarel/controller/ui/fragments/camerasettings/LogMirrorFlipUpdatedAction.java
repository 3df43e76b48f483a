/*
 * Success callback for each mirror/flip update; it logs one debug line and ignores the Integer it
 * receives.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.functions.Action1;
import timber.log.Timber;

final class LogMirrorFlipUpdatedAction<T> implements Action1<Integer> {
	public static final LogMirrorFlipUpdatedAction INSTANCE = new LogMirrorFlipUpdatedAction();

	@Override
	public final void call(Integer it) {
		Timber.d("Updated Mirror/Flip");
	}
}
