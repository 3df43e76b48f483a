/*
 * Puts a value of any supported type into a Bundle under a key. It tests the runtime type in a
 * fixed order and calls the matching typed put method.
 */
package app.res;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BundleUtils {
    /**
     * Values of any other type, null included, are dropped without error. For example, a Long,
     * Short, String array or List writes nothing and leaves any existing entry for key in place.
     */
    public static final <V> void putAny(Bundle bundle, String key, V value) {
        Intrinsics.checkParameterIsNotNull(bundle, "$this$put");
        Intrinsics.checkParameterIsNotNull(key, "key");
        // Because V is generic, primitives arrive boxed, so an int argument is matched here as
        // Integer.
        if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            bundle.putInt(key, ((Number) value).intValue());
        } else if (value instanceof Byte) {
            bundle.putByte(key, ((Number) value).byteValue());
        } else if (value instanceof Character) {
            bundle.putChar(key, ((Character) value).charValue());
        } else if (value instanceof Float) {
            bundle.putFloat(key, ((Number) value).floatValue());
        } else if (value instanceof Double) {
            bundle.putDouble(key, ((Number) value).doubleValue());
        } else if (value instanceof byte[]) {
            bundle.putByteArray(key, (byte[]) value);
        } else if (value instanceof char[]) {
            bundle.putCharArray(key, (char[]) value);
        } else if (value instanceof int[]) {
            bundle.putIntArray(key, (int[]) value);
        } else if (value instanceof double[]) {
            bundle.putDoubleArray(key, (double[]) value);
        } else if (value instanceof float[]) {
            bundle.putFloatArray(key, (float[]) value);
        } else if (value instanceof Parcelable) {
            bundle.putParcelable(key, (Parcelable) value);
        }
    }
}
