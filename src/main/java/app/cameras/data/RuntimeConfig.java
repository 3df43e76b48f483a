/*
 * Process-wide build settings held in static fields. Companion.init, or config, stores debug and
 * flavor and then marks the class initialized. The Companion getters and isDevMode throw
 * IllegalStateException until that has happened, while the static getters and setters and the
 * accessor instance read or write the fields with no check. Before init, debug is false and flavor
 * is "dev".
 */
package app.cameras.data;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RuntimeConfig {
    private static boolean debug;
    private static boolean initialized;
    public static final Companion Companion = new Companion(null);
    private static String flavor = "dev";

    public static final boolean getDebug() {
        return debug;
    }

    public static final String getFlavor() {
        return flavor;
    }

    public static final boolean getInitialized() {
        return initialized;
    }

    public static final void setDebug(boolean debug) {
        RuntimeConfig.debug = debug;
    }

    public static final void setFlavor(String flavor) {
        RuntimeConfig.flavor = flavor;
    }

    public static final void setInitialized(boolean initialized) {
        RuntimeConfig.initialized = initialized;
    }

    // The build type is not kept.
    public static final void setBuildType(String buildType) {}

    /** Reads the flags without the Companion's init check (table names, log level). */
    public static final RuntimeConfig accessor = new RuntimeConfig();

    /**
     * Instance reads of the static flags, so every instance sees the same values.
     */
    public final boolean isDebug() { return debug; }

    public final boolean isInitialized() { return initialized; }

    public static final void config(boolean debug, String buildType, String flavor) {
        Companion.init(debug, buildType, flavor);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * The static Companion field is built through this constructor with a null marker.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void setDebug(boolean debug) {
            RuntimeConfig.setDebug(debug);
        }

        public final void setFlavor(String flavor) {
            // Null flavors are rejected here, although the static setter accepts them.
            Intrinsics.checkParameterIsNotNull(flavor, "<set-?>");
            RuntimeConfig.setFlavor(flavor);
        }

        public final void setBuildType(String buildType) {
            Intrinsics.checkParameterIsNotNull(buildType, "<set-?>");
            RuntimeConfig.setBuildType(buildType);
        }

        /**
         * Throws until init has run, unlike the static getDebug.
         */
        public final boolean getDebug() {
            if (!RuntimeConfig.getInitialized()) {
                throw new IllegalStateException("You must Init OwlrConfig.class");
            }
            return RuntimeConfig.getDebug();
        }

        public final String getFlavor() {
            if (!RuntimeConfig.getInitialized()) {
                throw new IllegalStateException("You must Init OwlrConfig.class");
            }
            return RuntimeConfig.getFlavor();
        }

        /**
         * Example: init(false, "release", "DEV") gives true, since the flavor is compared to "dev"
         * ignoring case; init(false, "release", "prod") gives false.
         */
        public final boolean isDevMode() {
            if (!RuntimeConfig.getInitialized()) {
                throw new IllegalStateException("You must Init OwlrConfig.class");
            }
            return RuntimeConfig.Companion.getDebug()
                    || StringsKt.equals(RuntimeConfig.Companion.getFlavor(), "dev", true);
        }

        /**
         * initialized is set last, so the checked getters succeed only once debug and flavor are
         * both stored; calling init again replaces them.
         */
        public final void init(boolean debug, String buildType, String flavor) {
            Intrinsics.checkParameterIsNotNull(buildType, "buildType");
            Intrinsics.checkParameterIsNotNull(flavor, "flavor");
            setDebug(debug);
            setBuildType(buildType);
            setFlavor(flavor);
            RuntimeConfig.setInitialized(true);
        }
    }
}
