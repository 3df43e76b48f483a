/*
 * A step sequence for setting up a camera: ADDED, MOTION_ALERTS, CONFIGURING, PORT_CHECKING,
 * COMPLETE, where each constant's next() gives the following step and error() gives its failure
 * state. Each ERROR_ state's next() returns to the step that failed, so calling it retries that
 * step, and its error() returns itself. Only COMPLETE and the error states carry a message.
 */
package com.welvarel.data;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum State {
    /**
     * Passes mask 1, so the message becomes null; error() is not overridden and stays null.
     */
    ADDED(null, 1, null) {
        @Override
        public State next() {
            return State.MOTION_ALERTS;
        }
    },
    MOTION_ALERTS(null, 1, null) {
        public State next() {
            return State.CONFIGURING;
        }
        public State error() {
            return State.ERROR_MOTION_ALERTS;
        }
    },
    CONFIGURING(null, 1, null) {
        public State next() {
            return State.PORT_CHECKING;
        }
        public State error() {
            return State.ERROR_CONFIGURATION;
        }
    },
    PORT_CHECKING(null, 1, null) {
        public State next() {
            return State.COMPLETE;
        }
        public State error() {
            return State.ERROR_PORT_CHECK;
        }
    },
    /**
     * Terminal: next() returns COMPLETE again and error() is null.
     */
    COMPLETE("Complete: Configured Camera", null) {
        public State next() {
            return this;
        }
    },
    ERROR_MOTION_ALERTS("Failed to set motion alerts", null) {
        public State next() {
            return State.MOTION_ALERTS;
        }
        public State error() {
            return this;
        }
    },
    ERROR_CONFIGURATION("Failed to configure the camera", null) {
        public State next() {
            return State.CONFIGURING;
        }
        public State error() {
            return this;
        }
    },
    ERROR_PORT_CHECK("Failed to contact the camera externally", null) {
        public State next() {
            return State.PORT_CHECKING;
        }
        public State error() {
            return this;
        }
    },
    /**
     * Its next() also goes back to PORT_CHECKING.
     */
    ERROR_PORT_CHECK_DISMISSED("Failed, Port check error dismissed", null) {
        public State next() {
            return State.PORT_CHECKING;
        }
        public State error() {
            return this;
        }
    };

    private final String message;

    /**
     * False only for ADDED, the first constant; every later one, including COMPLETE and each error
     * state, counts as active, so this depends on declaration order.
     */
    public final boolean activeState() {
        return this.ordinal() > ADDED.ordinal();
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Base result for states with no failure path: ADDED and COMPLETE return null here, so callers
     * must check before using it.
     */
    public State error() {
        return null;
    }

    public abstract State next();

    public static final class Companion {
        /**
         * Returns ADDED, the first step of the sequence.
         */
        public final State default_() {
            return State.ADDED;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Shared instance through which default_() is reached.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

    State(String message) {
        this.message = message;
    }

    // Default-argument form: bit 0 of the mask replaces the message with null
    State(String message, int mask, DefaultConstructorMarker marker) {
        // Each step constant passes (null, 1, null): 1 & 1 is nonzero, so null is kept as the
        // message.
        this((mask & 1) != 0 ? null : message);
    }

    State(String message, DefaultConstructorMarker marker) {
        this(message);
    }
}
