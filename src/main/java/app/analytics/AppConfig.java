/*
 * Holds process-wide configuration in static fields (a debug flag, a build type and an initialized
 * flag) reached through the shared companion instance. The setters write at any time, but the
 * companion's debug, build-type and development getters throw IllegalStateException until init has
 * run. init passes its arguments through the setters and only then sets initialized.
 */
package app.analytics;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AppConfig {

  private static boolean debugEnabled;
  /**
   * This default is visible only through the static getBuildType; the companion getter throws
   * before init.
   */
  private static String buildType = "dev";
  private static boolean initialized;

  public static final class AppConfigCompanion {

    private AppConfigCompanion() {
    }

    public AppConfigCompanion(DefaultConstructorMarker marker) {
      this();
    }

    public final boolean isDebugEnabled() {
      if (!isInitialized()) {
        throw new IllegalStateException("You must Init OwlrConfig.class");
      }
      return AppConfig.isDebugEnabled();
    }

    public final void setDebugEnabled(boolean debugEnabled) {
      AppConfig.setDebugEnabled(debugEnabled);
    }

    public final String getBuildType() {
      if (!isInitialized()) {
        throw new IllegalStateException("You must Init OwlrConfig.class");
      }
      return AppConfig.getBuildType();
    }

    public final void setBuildType(String buildType) {
      Intrinsics.checkParameterIsNotNull(buildType, "<set-?>");
      AppConfig.setBuildType(buildType);
    }

    public final void setFlavor(String flavor) {
      Intrinsics.checkParameterIsNotNull(flavor, "<set-?>");
      AppConfig.setFlavor(flavor);
    }

    public final boolean isDevelopment() {
      if (!isInitialized()) {
        throw new IllegalStateException("You must Init OwlrConfig.class");
      }
      // Case-insensitive comparison: with debug off, a build type of "DEV" still returns true, and
      // with debug on the result is true for any build type.
      return companion.isDebugEnabled() || StringsKt.equals(companion.getBuildType(), "dev", true);
    }

    public final void init(boolean debugEnabled, String buildType, String flavor) {
      Intrinsics.checkParameterIsNotNull(buildType, "buildType");
      Intrinsics.checkParameterIsNotNull(flavor, "flavor");
      setDebugEnabled(debugEnabled);
      setFlavor(buildType);
      setBuildType(flavor);
      // Set last, after the setters, so the guarded getters open only once the values have been
      // written.
      setInitialized(true);
    }
  }

  /**
   * The single companion instance; its methods read and write AppConfig's static fields, so all
   * callers share one state.
   */
  public final static AppConfig.AppConfigCompanion companion =
      new AppConfig.AppConfigCompanion(null);

  public static final boolean isDebugEnabled() {
    return debugEnabled;
  }

  public static final void setDebugEnabled(boolean value) {
    debugEnabled = value;
  }

  public static final String getBuildType() {
    return buildType;
  }

  public static final void setBuildType(String value) {
    buildType = value;
  }

  // The value is not stored.
  public static final void setFlavor(String value) {
  }

  public static final boolean isInitialized() {
    return initialized;
  }

  public static final void setInitialized(boolean value) {
    initialized = value;
  }
}
