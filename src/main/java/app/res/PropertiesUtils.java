/*
 * Typed lookups on a Properties object for string, boolean and long values, each with a
 * caller-given default. Each $default variant replaces the default with null, false or 0 when bit
 * 2 of the mask is set, then calls the full method. The marker argument is ignored.
 */
package app.res;

import java.util.Properties;

import kotlin.jvm.internal.Intrinsics;

public final class PropertiesUtils {
    public static String getString$default(Properties properties, String key, String defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = null;
        }
        return getString(properties, key, defaultValue);
    }

    public static final String getString(Properties properties, String key, String defaultValue) {
        Intrinsics.checkParameterIsNotNull(properties, "$this$getString");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // getProperty falls back to defaultValue only when the key is absent, including from any
        // defaults list the Properties object holds.
        return properties.getProperty(key, defaultValue);
    }

    public static boolean getBoolean$default(Properties properties, String key, boolean defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = false;
        }
        return getBoolean(properties, key, defaultValue);
    }

    public static final boolean getBoolean(Properties properties, String key, boolean defaultValue) {
        Intrinsics.checkParameterIsNotNull(properties, "$this$getBoolean");
        Intrinsics.checkParameterIsNotNull(key, "key");
        String property = properties.getProperty(key);
        if (property != null) {
            // A present but unparseable value such as yes gives false, not the default.
            return Boolean.parseBoolean(property);
        }
        return defaultValue;
    }

    public static long getLong$default(Properties properties, String key, long defaultValue, int mask, Object marker) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return getLong(properties, key, defaultValue);
    }

    public static final long getLong(Properties properties, String key, long defaultValue) {
        Long l;
        Intrinsics.checkParameterIsNotNull(properties, "$this$getLong");
        Intrinsics.checkParameterIsNotNull(key, "key");
        try {
            String property = properties.getProperty(key);
            // A missing key and a value that is not a decimal long both end in the default. For
            // example, 42 gives 42, while 4.2 or 9223372036854775808 gives defaultValue.
            l = property != null ? Long.valueOf(Long.parseLong(property)) : null;
        } catch (NumberFormatException e) {
            l = null;
        }
        return l != null ? l.longValue() : defaultValue;
    }
}
