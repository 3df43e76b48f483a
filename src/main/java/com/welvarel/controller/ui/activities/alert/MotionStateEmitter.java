/*
 * Reads a camera's motion detection state when subscribed to and maps it to an alert state: OFF
 * gives NotSetup, while ON and MUTED both give Enabled.
 */
package com.welvarel.controller.ui.activities.alert;

import com.welvarel.data.DiscoveredCamera;

import rx.Emitter;
import rx.functions.Action1;

public final class MotionStateEmitter<T> implements Action1<Emitter<AlertProvider.AlertState>> {

    /**
     * Set once in the constructor; its state is read at each call, not at construction.
     */
    final DiscoveredCamera camera;

    public MotionStateEmitter(DiscoveredCamera discoveredCamera) {
        this.camera = discoveredCamera;
    }

    @Override
    public final void call(Emitter<AlertProvider.AlertState> emitter) {
        timber.log.Timber.v("Camera motion detection state: " + this.camera.getMotionDetectionState().name());
        // Emits a single state for the camera, then completes.
        switch (this.camera.getMotionDetectionState()) {
            case OFF:
                DiscoveredCamera it = this.camera;
                emitter.onNext(new AlertProvider.AlertState.NotSetup(it));
                break;

            case MUTED:
            case ON:
                DiscoveredCamera it2 = this.camera;
                emitter.onNext(new AlertProvider.AlertState.Enabled(it2, null));
                break;

            // Any other state emits no value, only the completion below.
            default:
                break;
        }
        emitter.onCompleted();

    }
}
