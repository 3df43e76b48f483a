/*
 * Contract for preparing the camera script data: initialize emits a Boolean readiness result and
 * takes a force flag that requests a reload. DefaultImpls supplies the default-argument call, and
 * the COMPANION_LOADED constant makes the holder class initialize together with the interface.
 */
package com.welvarel.io.cameras;

import rx.Observable;

public interface CameraScriptManager {
    // Loads the companion holder together with the interface
    boolean COMPANION_LOADED = loadCompanion();

    static boolean loadCompanion() {
        InstanceHolder holder = InstanceHolder.INSTANCE;
        return true;
    }

    Observable<Boolean> initialize(boolean force);

    final class DefaultImpls {
        // Bit 0 of the mask selects the default value of force
        public static Observable initialize$default(CameraScriptManager manager, boolean force, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: init");
            }
            // Example: mask 1 calls initialize(false) whatever force is; mask 0 passes force
            // through unchanged.
            return manager.initialize((mask & 1) != 0 ? false : force);
        }
    }

    final class InstanceHolder {
        static final InstanceHolder INSTANCE = new InstanceHolder();

        private InstanceHolder() {
        }
    }
}
