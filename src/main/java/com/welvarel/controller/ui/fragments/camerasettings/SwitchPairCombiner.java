/*
 * Turns the latest checked events of the two switches into one SwitchState.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import b.g.o0.events.CompoundButtonCheckedEvent;
import rx.functions.Func2;

final class SwitchPairCombiner<T1, T2, R> implements Func2<CompoundButtonCheckedEvent, CompoundButtonCheckedEvent, CameraVideoSettingsController.SwitchState> {
	public static final SwitchPairCombiner INSTANCE = new SwitchPairCombiner();

	@Override
	public final CameraVideoSettingsController.SwitchState call(CompoundButtonCheckedEvent hoz, CompoundButtonCheckedEvent ver) {
		// Only the checked flags are kept, first argument as horizontal and second as vertical, so
		// the same pair of flags yields equal states even when the events differ.
		return new CameraVideoSettingsController.SwitchState(hoz.getChecked(), ver.getChecked());
	}
}
