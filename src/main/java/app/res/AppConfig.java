/*
 * Process-wide build configuration held in static fields, read and written through the companion.
 * initConfig must finish first: it stores the values, passes them to two other config holders, and
 * only then raises the initialized flag. Until that flag is set, each companion getter throws
 * IllegalStateException. The static getters and setters on the outer class skip that check and
 * touch the fields directly.
 */
package app.res;

import com.welvarel.data.OwlrConfig;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {
    /**
     * Shared companion instance; the marker argument only selects the public constructor.
     */
    public static final AppConfigCompanion companion = new AppConfigCompanion(null);
    private static boolean debug;
    private static boolean enabled;
    /**
     * Value before initConfig runs; the static getFlavor returns it, but the companion getter
     * refuses to until initialized.
     */
    private static String flavor = "dev";
    /**
     * Set to true only at the end of initConfig, and read by every companion getter as its gate.
     */
    private static boolean initialized;
    public static boolean forcedUpgrade;

    public static final void setApplicationId(String applicationId) {
    }

    public static final void setFlavorFlavor(String value) {
    }

    public static final class AppConfigCompanion {
        private AppConfigCompanion() {
        }

        public AppConfigCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isDebug() {
            if (AppConfig.isInitialized()) {
                return AppConfig.isDebug();
            }
            throw new IllegalStateException("You must Init OwlrConfig.class");
        }

        public final String getFlavor() {
            if (AppConfig.isInitialized()) {
                return AppConfig.getFlavor();
            }
            throw new IllegalStateException("You must Init OwlrConfig.class");
        }

        public final boolean isEnabled() {
            if (AppConfig.isInitialized()) {
                return AppConfig.isEnabled();
            }
            throw new IllegalStateException("You must Init OwlrConfig.class");
        }

        public final boolean isDevBuild() {
            if (AppConfig.isInitialized()) {
                // True for debug builds or when the flavor contains dev in any letter case. For
                // example, flavor devStaging or DEV gives true, while flavor prod with debug false
                // gives false.
                return AppConfig.companion.isDebug() || kotlin.text.StringsKt.contains((CharSequence) AppConfig.companion.getFlavor(), (CharSequence) "dev", true);
            }
            throw new IllegalStateException("You must Init OwlrConfig.class");
        }

        public final boolean isDevOrDebugBuild() {
            if (AppConfig.isInitialized()) {
                // Same test as isDevBuild: the debug flag, or dev anywhere in the flavor ignoring
                // case.
                return AppConfig.companion.isDebug() || kotlin.text.StringsKt.contains((CharSequence) AppConfig.companion.getFlavor(), (CharSequence) "dev", true);
            }
            throw new IllegalStateException("You must Init OwlrConfig.class");
        }

        /**
         * Follows the dev-or-debug test, so it also throws before initConfig has completed.
         */
        public final boolean isLoggingEnabled() { return isDevOrDebugBuild(); }

        public final void setDebug(boolean value) {
            AppConfig.setDebug(value);
        }

        public final void setEnabled(boolean value) {
            AppConfig.setEnabled(value);
        }

        public final void setFlavor(String value) {
            // Throws on null, so the flavor can never be set to null through the companion.
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            AppConfig.setFlavor(value);
        }

        public final void setApplicationId(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            AppConfig.setApplicationId(value);
        }

        public final void setFlavorFlavor(String value) {
            Intrinsics.checkParameterIsNotNull(value, "<set-?>");
            AppConfig.setFlavorFlavor(value);
        }

        /**
         * Must complete before any companion getter is used, or those getters throw.
         */
        public final void initConfig(boolean debug, String buildType, String flavor, String flavorFlavor, boolean enabled, String applicationId) {
            Intrinsics.checkParameterIsNotNull(buildType, "buildType");
            Intrinsics.checkParameterIsNotNull(flavor, "flavor");
            Intrinsics.checkParameterIsNotNull(flavorFlavor, "flavorFlavor");
            Intrinsics.checkParameterIsNotNull(applicationId, "applicationId");
            // The local fields are written first. The flag is raised last, so a getter reached
            // while the init calls below are still running keeps throwing.
            setDebug(debug);
            setFlavorFlavor(buildType);
            setFlavor(flavor);
            setEnabled(enabled);
            setApplicationId(applicationId);
            // If either of these init calls throws, initialized stays false and the companion
            // getters keep refusing.
            OwlrConfig.Companion.init(debug, buildType, flavor, flavorFlavor, applicationId);
            app.analytics.AppConfig.companion.init(debug, buildType, flavor);
            AppConfig.setInitialized(true);
        }
    }

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final boolean isDebug() {
        return debug;
    }

    public static final String getFlavor() {
        return flavor;
    }

    public static final boolean isInitialized() {
        return initialized;
    }

    public static final void setEnabled(boolean value) {
        enabled = value;
    }

    public static final void setDebug(boolean value) {
        debug = value;
    }

    public static final void setFlavor(String value) {
        flavor = value;
    }

    public static final void setInitialized(boolean value) {
        initialized = value;
    }
}
