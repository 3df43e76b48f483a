/*
 * Provides the server environment (host, SSL pinning flag, public key and key id) read from the
 * environment.properties asset. EnvironmentConfigImpl wraps loadEnvironment in a Kotlin lazy, so
 * the first getEnvironment call reads the file and later calls return the same Environment.
 * Environment is an immutable value type whose equals, hashCode and toString cover all four
 * fields.
 */
package app.config;

import android.app.Application;

import app.res.PropertiesUtils;

import java.io.IOException;
import java.util.Properties;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public interface EnvironmentConfig {

  /**
   * Set when the interface is initialized; computing it loads EnvironmentConfigHolder, and its
   * value is always true.
   */
  boolean holderInitialized = initHolder();

  Environment getEnvironment();

  final class Environment {

    private final String host;
    private final boolean pinSSL;
    private final String publicKey;
    private final long keyId;

    public Environment(String host, boolean pinSSL, String publicKey, long keyId) {
      Intrinsics.checkParameterIsNotNull(host, "host");
      Intrinsics.checkParameterIsNotNull(publicKey, "publicKey");
      this.host = host;
      this.pinSSL = pinSSL;
      this.publicKey = publicKey;
      this.keyId = keyId;
    }

    public final String getHost() {
      return host;
    }

    public final long getKeyId() {
      return keyId;
    }

    public final String getPublicKey() {
      return publicKey;
    }

    /**
     * The same instance is equal at once; otherwise all four fields must match, with a null-safe
     * comparison for the strings.
     */
    @Override public boolean equals(Object other) {
      if (this != other) {
        if (other instanceof Environment) {
          final Environment it = (Environment) other;

          if (Intrinsics.areEqual(host, it.host) && pinSSL == it.pinSSL && Intrinsics.areEqual(publicKey, it.publicKey) && keyId == it.keyId) {
            return true;
          }
        }
        return false;
      }
      return true;
    }

    @Override public int hashCode() {
      final String hostValue = host;
      int hostHash;
      int withPin;
      int pinned;
      int withKey;
      // Standard 31-multiplier chain: ((host*31 + pin)*31 + publicKey)*31 + keyId, where pinSSL
      // counts as 1 or 0 and keyId is folded by XOR-ing its high and low 32 bits, keeping it
      // consistent with equals.
      hostHash = (hostValue != null?hostValue.hashCode():0) * 31;
      boolean pin = pinSSL;
      withPin = hostHash;
      if(pin)
        withPin = hostHash+1;
      pinned = (withPin * 31);
      String keyValue = publicKey;
      withKey = (pinned + (keyValue!=null ? keyValue.hashCode():0))*31;
      long id = keyId;
      return withKey + (int)(id ^ id>>>32);
    }

    @Override public String toString() {
      return "Environment(host="
          + this.host
          + ", pinSSL="
          + this.pinSSL
          + ", publicKey="
          + this.publicKey
          + ", keyId="
          + this.keyId
          + ")";
    }
  }

  final class EnvironmentConfigHolder {

    static final EnvironmentConfigHolder INSTANCE = new EnvironmentConfigHolder();

    private EnvironmentConfigHolder() {
    }
  }

  final class EnvironmentConfigImpl implements EnvironmentConfig {

    @Override public EnvironmentConfig.Environment getEnvironment() {
      // The first call runs loadEnvironment. Kotlin's default lazy is synchronized, so concurrent
      // first callers share a single load.
      return (EnvironmentConfig.Environment) environment.getValue();
    }

    public final Properties loadProperties() {
      final Properties prop = new Properties();
      try {
        prop.load(application.getAssets().open("environment.properties"));
      } catch (IOException e) {
        // A missing or unreadable file is logged to Crashlytics and an empty Properties is
        // returned, so every key falls back to its default.
        com.crashlytics.android.Crashlytics.logException(e);
      }
      return prop;
    }

    public final EnvironmentConfig.Environment loadEnvironment() {
      final Properties properties = loadProperties();
      String host;
      String publicKey;
      // An absent host or public key becomes an empty string, which passes the Environment
      // constructor's non-null checks; an absent pin_ssl is false and an absent keyId is 0.
      final EnvironmentConfig.Environment result = new EnvironmentConfig.Environment(
          (host = PropertiesUtils.getString$default(properties, "owlr.host", null, 2, null)) != null
              ? host
              : "",
          PropertiesUtils.getBoolean$default(properties, "owlr.pin_ssl", false, 2, null),
          (publicKey = PropertiesUtils.getString$default(properties, "owlr.public_key", null, 2, null))
              != null ? publicKey
              : "",
          PropertiesUtils.getLong$default(properties, "owlr.keyId", 0L, 2, null)
      );

      return result;
    }

    public EnvironmentConfigImpl(Application application) {
      Intrinsics.checkParameterIsNotNull(application, "application");
      this.application = application;

      final class EnvironmentLoader extends Lambda<EnvironmentConfig.Environment> implements Function0<EnvironmentConfig.Environment> {
        @Override
        public EnvironmentConfig.Environment invoke() {
          return EnvironmentConfigImpl.this.loadEnvironment();
        }

        EnvironmentLoader() {
          super(0);
        }
      }

      // Only the loader is stored here; nothing is read from assets until getEnvironment is
      // called.
      environment = LazyKt.lazy(new EnvironmentLoader());
    }

    private final Application application;
    private final Lazy environment;
  }

  static boolean initHolder() {
    EnvironmentConfigHolder holder = EnvironmentConfigHolder.INSTANCE;
    return true;
  }
}
