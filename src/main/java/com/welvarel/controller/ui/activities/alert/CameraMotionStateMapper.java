/*
 * Function that turns a discovered camera into an Observable of its alert state, emitted by
 * MotionStateEmitter.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.DiscoveredCamera;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class CameraMotionStateMapper<T, R> implements Func1 {
    public static final CameraMotionStateMapper INSTANCE = new CameraMotionStateMapper<>();

    public final Observable<AlertProvider.AlertState> mapToMotionState(DiscoveredCamera camera) {
        // The emitter runs once for each subscriber. LATEST keeps only the newest state when the
        // subscriber falls behind.
        return Observable.create(new MotionStateEmitter<>(camera), Emitter.BackpressureMode.LATEST);
    }

    @Override
    public Object call(Object obj) {
        // An argument that is not a DiscoveredCamera fails the cast.
        return mapToMotionState((DiscoveredCamera) obj);
    }
}
