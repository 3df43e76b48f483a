/*
 * Debug-logs every combined switch pair through SwitchState's toString, including the first pair,
 * which skip(1) keeps from being sent.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.functions.Action1;
import timber.log.Timber;

final class LogSwitchStateAction<T> implements Action1<CameraVideoSettingsController.SwitchState> {
	public static final LogSwitchStateAction INSTANCE = new LogSwitchStateAction();

	@Override
	public final void call(CameraVideoSettingsController.SwitchState state) {
		Timber.d("Switches: " + state);
	}
}
