/*
 * Lookup contract for a camera's command list or script, keyed by action, manufacturer, model and
 * version, with each result delivered as an RxJava Observable. The two nested exceptions describe
 * a failed lookup, with all four inputs written into the message.
 */
package com.welvarel.io.cameras;

import com.welvarel.data.CameraCommand;

import rx.Observable;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public interface CameraScriptFinder {

    Observable<List<CameraCommand>> findCameraCommands(String action, String manufacturer, String model, String version);

    Observable<String> findCameraScript(String action, String manufacturer, String model, String version);

    final class CouldNotFindCameraKey extends RuntimeException {
        /**
         * Only action is null-checked; a null manufacturer, model or version appears as "null" in
         * the message.
         */
        public CouldNotFindCameraKey(String action, String manufacturer, String model, String version) {
            super("Could not find Key: " + action + ", Manf: " + manufacturer + ", Model: " + model + ", Version: " + version);
            Intrinsics.checkParameterIsNotNull(action, "action");
        }
    }

    final class CouldNotFindCameraScript extends RuntimeException {
        /**
         * Same message layout as CouldNotFindCameraKey, but labelled as a missing action.
         */
        public CouldNotFindCameraScript(String action, String manufacturer, String model, String version) {
            super("Could not find Action: " + action + ", Manf: " + manufacturer + ", Model: " + model + ", Version: " + version);
            Intrinsics.checkParameterIsNotNull(action, "action");
        }
    }
}
