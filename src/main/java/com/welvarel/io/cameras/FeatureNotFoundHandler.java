/*
 * Error handler for a feature lookup. Whatever the query failed with, it logs a warning and
 * replaces the error with a CouldNotFindCameraKey that carries the key, manufacturer, model and
 * version that were tried. The finder's next fallback then runs on any such failure.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraFeature;
import rx.Observable;
import rx.functions.Func1;

final class FeatureNotFoundHandler implements Func1<Throwable, Observable<? extends CameraFeature>> {
    final String key;
    final String manufacturer;
    final String model;
    final String version;

    @Override
    public final Observable<CameraFeature> call(Throwable ex) {
        RuntimeException error = new CameraScriptFinder.CouldNotFindCameraKey(this.key, this.manufacturer, this.model, this.version);
        timber.log.Timber.w("Failed to find Script: %s", error.getMessage());
        return Observable.error(error);
    }

    FeatureNotFoundHandler(String key, String manufacturer, String model, String version) {
        this.key = key;
        this.manufacturer = manufacturer;
        this.model = model;
        this.version = version;
    }
}
