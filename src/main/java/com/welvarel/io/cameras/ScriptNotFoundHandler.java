/*
 * Error handler for a script lookup. Whatever the query failed with, it logs a warning and
 * replaces the error with a CouldNotFindCameraScript that carries the action, manufacturer, model
 * and version that were tried. This lets the finder move to its next candidate.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraScript;
import rx.Observable;
import rx.functions.Func1;

final class ScriptNotFoundHandler implements Func1<Throwable, Observable<? extends CameraScript>> {
    final String action;
    final String manufacturer;
    final String model;
    final String version;

    @Override
    public final Observable<CameraScript> call(Throwable ex) {
        RuntimeException error = new CameraScriptFinder.CouldNotFindCameraScript(this.action, this.manufacturer, this.model, this.version);
        timber.log.Timber.w("Failed to find Script: %s", error.getMessage());
        return Observable.error(error);
    }

    ScriptNotFoundHandler(String action, String manufacturer, String model, String version) {
        this.action = action;
        this.manufacturer = manufacturer;
        this.model = model;
        this.version = version;
    }
}
