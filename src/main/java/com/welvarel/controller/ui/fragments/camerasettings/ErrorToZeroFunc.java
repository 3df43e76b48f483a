/*
 * Error fallback in requestSwitchUpdate: whatever the Throwable is, it becomes a single 0 followed
 * by completion, so the stream ends normally.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.Observable;
import rx.functions.Func1;

final class ErrorToZeroFunc<T, R> implements Func1<Throwable, Observable<? extends Integer>> {
	public static final ErrorToZeroFunc INSTANCE = new ErrorToZeroFunc();

	@Override
	public final Observable<Integer> call(Throwable it) {
		return Observable.just(0);
	}
}
