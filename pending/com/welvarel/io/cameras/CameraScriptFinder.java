package com.welvarel.io.cameras;

import com.welvarel.data.CameraCommand;

import j.g_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Looks up camera commands or script text for an action, keyed by manufacturer, model and version.
 */
public interface CameraScriptFinder {

    g_2<List<CameraCommand>> findCameraCommands(String action, String manufacturer, String model, String version);

    g_2<String> findCameraScript(String action, String manufacturer, String model, String version);

    /**
     * Only action is null-checked; the other parts may be null and then appear as "null" in the
     * message.
     */
    final class CouldNotFindCameraKey extends RuntimeException {
        public CouldNotFindCameraKey(String action, String manufacturer, String model, String version) {
            super("Could not find Key: " + action + ", Manf: " + manufacturer + ", Model: " + model + ", Version: " + version);
            Intrinsics.b(action, "action");
        }
    }

    /**
     * Same rule as CouldNotFindCameraKey: action must be non-null, the rest may be null.
     */
    final class CouldNotFindCameraScript extends RuntimeException {
        public CouldNotFindCameraScript(String action, String manufacturer, String model, String version) {
            super("Could not find Action: " + action + ", Manf: " + manufacturer + ", Model: " + model + ", Version: " + version);
            Intrinsics.b(action, "action");
        }
    }
}
