package app.config;

import android.app.Application;

import java.io.IOException;
import java.util.Properties;

/**
 * Used to enable or disable experimental features.
 */
public interface FeatureFlags {

  /**
   * Whether or not the scripts feature is enabled.
   */
  boolean isScriptsEnabled();

  /**
   * Whether or not yours feature is enabled.
   */
  boolean isYoursEnabled();

  /**
   * Whether or not favorites feature is enabled.
   */
  boolean isFavoritesEnabled();

  /**
   * Whether or not discovery feature is enabled.
   */
  boolean isDiscoveryEnabled();

  /**
   * Reads flags once at construction; if the asset is missing, the error is logged and every flag
   * is false.
   */
  class FeatureFlagsImpl implements FeatureFlags {

    private final Properties properties = new Properties();

    public FeatureFlagsImpl(Application application) {
      try {
        properties.load(application.getAssets().open("features.properties"));
      } catch (IOException e) {
        com.crashlytics.android.Crashlytics.logException(e);
      }
    }

    @Override public boolean isScriptsEnabled() {
      return getFlag(properties, Keys.SCRIPTS, false);
    }

    @Override public boolean isYoursEnabled() {
      return getFlag(properties, Keys.YOURS, false);
    }

    @Override public boolean isFavoritesEnabled() {
      return getFlag(properties, Keys.FAVORITES, false);
    }

    @Override public boolean isDiscoveryEnabled() {
      return getFlag(properties, Keys.DISCOVERY, false);
    }

    /**
     * Only a case-insensitive "true" is on; any other text, including typos, reads as false.
     */
    private boolean getFlag(Properties properties, String key, boolean defaultValue) {
      final String value = properties.getProperty(key, Boolean.toString(defaultValue));
      return Boolean.parseBoolean(value);
    }
  }

  /**
   * Property keys in features.properties; renaming them silently turns the matching feature off.
   */
  class Keys {
    public static final String YOURS = "com.welvarel.cameras.yours";
    public static final String SCRIPTS = "com.welvarel.cameras.scripts";

    public static final String FAVORITES = "com.welvarel.channels.favorites";
    public static final String DISCOVERY = "com.welvarel.channels.discovery";
  }
}
