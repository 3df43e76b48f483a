package app.discovery;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class BuildConfig {

    public static final BuildConfig.BuildConfigCompanion Companion = new BuildConfig.BuildConfigCompanion(null);

    public static final void setBuildType(String buildType) {
    }

    public static final void setDebugMode(boolean debugMode) {
    }

    public static final void setFlavor(String flavor) {
    }

    public static final void setLoggingEnabled(boolean loggingEnabled) {
    }

    @SuppressWarnings("RedundantVisibilityModifier")
    public static final class BuildConfigCompanion {

        private BuildConfigCompanion() {
        }

        public final void setDebugMode(boolean isDebug) {
            BuildConfig.setDebugMode(isDebug);
        }

        public final void setBuildType(String buildType) {
            BuildConfig.setBuildType(buildType);
        }

        public final void setFlavor(String flavor) {
            BuildConfig.setFlavor(flavor);
        }

        public final void configure(boolean isDebug, String buildType, String flavor) {
            this.setDebugMode(isDebug);
            this.setBuildType(buildType);
            this.setFlavor(flavor);

            BuildConfig.setLoggingEnabled(true);
        }

        public BuildConfigCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
