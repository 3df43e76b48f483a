package com.welvarel.io.cameras;

import rx.Observable;
import rx.functions.Func1;
import java.io.IOException;

/**
 * Applied to each manufacturer's check. A non-I/O failure is replaced by Observable.empty() rather
 * than re-raised as an error.
 */
final class ErrorFallback implements Func1<Throwable, Observable<? extends CameraSetupManager.FindCameraResult>> {

    public static final ErrorFallback INSTANCE = new ErrorFallback();

    @Override
    public Observable<? extends CameraSetupManager.FindCameraResult> call(Throwable t) {
        // Only I/O failures are passed on
        return t instanceof IOException
                ? Observable.<CameraSetupManager.FindCameraResult>error(t)
                : Observable.<CameraSetupManager.FindCameraResult>empty();
    }
}
