/*
 * Returns each inner observable unchanged, so that concatMap in findCamera subscribes to the
 * version checks one after another, in the order the producer emits them.
 */
package com.welvarel.io.cameras;

import rx.Observable;
import rx.functions.Func1;

final class ObservableIdentity implements Func1<Observable<CameraSetupManager.FindCameraResult>, Observable<CameraSetupManager.FindCameraResult>> {

    public static final ObservableIdentity INSTANCE = new ObservableIdentity();

    @Override
    public Observable<CameraSetupManager.FindCameraResult> call(Observable<CameraSetupManager.FindCameraResult> t) {
        return t;
    }
}
