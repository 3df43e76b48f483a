/*
 * Ordered MDState values with checks based on position.
 */
package com.welvarel.data;

public enum MDState {

    // Don't change the order
    UNKNOWN,
    AVAILABLE,
    OFF,
    ON,
    MUTED;

    public final boolean isSetup() {
        // OFF, ON and MUTED pass; UNKNOWN and AVAILABLE fail.
        return compareTo(OFF) >= 0;
    }

    public final boolean isSupported() {
        return compareTo(MDState.AVAILABLE) >= 0;
    }

}
