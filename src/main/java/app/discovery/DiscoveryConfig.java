/*
 * Defines the discovery switches, four vendor flags and a discovery address, and implements them
 * from the discovery.properties asset. PropertiesDiscoveryConfig wraps the load in a lazy holder,
 * but the constructor forces it at once: building the Amcrest delegate reads the properties. If
 * the asset fails to load, the error is logged and the result is an empty Properties. In that case
 * every flag is false and the address falls back to loopback. The flags are keyed by the package
 * strings in DiscoveryPackages.
 */
package app.discovery;

import android.app.Application;

import app.res.BooleanPropertyDelegate;

import java.io.IOException;
import java.util.Properties;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public interface DiscoveryConfig {

    /**
     * This shared constant supplies the property keys that every PropertiesDiscoveryConfig looks
     * up.
     */
    DiscoveryConfig.DiscoveryPackages defaults = DiscoveryConfig.DiscoveryPackages.INSTANCE;

    boolean isDiscoverAmcrest();

    boolean isDlinkEnabled();

    boolean isAxisEnabled();

    boolean isFoscamEnabled();

    String getDiscoveryAddress();

    @SuppressWarnings("RedundantVisibilityModifier")
    public static final class DiscoveryPackages {

        static final DiscoveryConfig.DiscoveryPackages INSTANCE = new DiscoveryConfig.DiscoveryPackages();

        private static String foscamPackage = "com.welvarel.discovery.foscam";

        private static String dlinkPackage = "com.welvarel.discovery.dlink";

        private static String axisPackage = "com.welvarel.discovery.axis";

        private static String amcrestPackage = "com.welvarel.discovery.amcrest";

        public final String getAmcrestPackage() {
            return amcrestPackage;
        }

        public final String getAxisPackage() {
            return axisPackage;
        }

        public final String getDlinkPackage() {
            return dlinkPackage;
        }

        public final String getFoscamPackage() {
            return foscamPackage;
        }


        private DiscoveryPackages() {
        }

        // static initializer does not initialize variables in usual order
        static {
            foscamPackage = "com.welvarel.discovery.foscam";
            dlinkPackage = "com.welvarel.discovery.dlink";
            axisPackage = "com.welvarel.discovery.axis";
            foscamPackage = "com.welvarel.discovery.foscam";
            dlinkPackage = "com.welvarel.discovery.dlink";
            axisPackage = "com.welvarel.discovery.axis";
            amcrestPackage = "com.welvarel.discovery.amcrest";
        }
    }


    final class PropertiesDiscoveryConfig implements DiscoveryConfig {
        /**
         * LazyKt.lazy defaults to synchronized mode, so PropertiesLoader runs at most once per
         * config, and all reads share one Properties.
         */
        private final Lazy propertiesLazy;
        /**
         * Built once in the constructor, over the Amcrest key with a default of false.
         */
        private final BooleanPropertyDelegate discoverAmcrestPreference;
        /**
         * The property reference handed to the delegate's getValue, naming the property
         * discoverAmcrest.
         */
        static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DiscoveryConfig.PropertiesDiscoveryConfig.class), "discoverAmcrest", "getDiscoverAmcrest()Z"))};

        private final Properties getProperties() {
            Lazy lazy = this.propertiesLazy;
            return (Properties) lazy.getValue();
        }

        private final BooleanPropertyDelegate createPreference(String key, boolean defaultValue) {
            return new BooleanPropertyDelegate(this.getProperties(), key, defaultValue);
        }

        private boolean getBooleanProperty(Properties properties, String key, boolean defaultValue) {
            // parseBoolean is true only for "true" in any letter case, so values such as "yes" or
            // "1" read as false. Example: a missing key with default false gives the string
            // "false", which parses to false.
            return Boolean.parseBoolean(properties.getProperty(key, Boolean.toString(defaultValue)));
        }

        @Override
        public boolean isDiscoverAmcrest() {
            // Only this flag goes through the delegate. The other three are read straight from the
            // Properties on every call.
            return (boolean) this.discoverAmcrestPreference.getValue((Object) this, $$delegatedProperties[0]);
        }

        @Override
        public boolean isDlinkEnabled() {
            return this.getBooleanProperty(this.getProperties(), defaults.getDlinkPackage(), false);
        }

        @Override
        public boolean isAxisEnabled() {
            return this.getBooleanProperty(this.getProperties(), defaults.getAxisPackage(), false);
        }

        @Override
        public boolean isFoscamEnabled() {

            return this.getBooleanProperty(this.getProperties(), defaults.getFoscamPackage(), false);
        }

        @Override
        public String getDiscoveryAddress() {
            // If the key is absent, this returns the loopback host address, such as 127.0.0.1.
            return this.getProperties().getProperty("com.welvarel.discovery.address", java.net.InetAddress.getLoopbackAddress().getHostAddress());
        }


        public PropertiesDiscoveryConfig(Application application) {
            // This line must come before the next one. createPreference reads getProperties, which
            // would otherwise hit a null propertiesLazy.
            this.propertiesLazy = LazyKt.lazy(new DiscoveryConfig.PropertiesDiscoveryConfig.PropertiesLoader(application));
            this.discoverAmcrestPreference = this.createPreference(defaults.getAmcrestPackage(), false);
        }


        /**
         * The zero-argument function the lazy holder calls to build the Properties.
         */
        final class PropertiesLoader extends Lambda<Properties> implements Function0<Properties> {
            final Application application;

            @Override
            public final Properties invoke() {
                Properties properties = new Properties();

                try {
                    // A missing asset throws IOException and is caught below. A read that fails
                    // midway keeps whatever keys were loaded before the failure.
                    properties.load(this.application.getAssets().open("discovery.properties"));
                } catch (IOException e) {
                    timber.log.Timber.e(e, "Failed to get Discovery Properties.");
                }


                return properties;
            }

            PropertiesLoader(Application application) {
                // The 0 is the function's arity for the Kotlin Lambda base class.
                super(0);
                this.application = application;
            }
        }
    }
}
