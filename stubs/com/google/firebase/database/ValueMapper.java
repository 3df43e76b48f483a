// Stand-in for Firebase Realtime Database: maps values between the app's objects and the tree. Stored
// values are String, Boolean, Long, Double and maps of them (lists are stored as maps keyed "0", "1",
// ...). Objects of the app's classes are written through their properties (public getters getX/isX and
// public fields) and read back into a new instance made with its no-argument constructor, through
// setX or else the field itself (as for Kotlin vals); anything marked @Exclude is skipped. Stored keys
// with no property are logged unless the class is marked @IgnoreExtraProperties.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ValueMapper {
    private static final int MAX_DEPTH = 64;

    private ValueMapper() {
    }

    // ---- objects to tree values

    static Object toTree(Object value) {
        return toTree(value, 0);
    }

    private static Object toTree(Object value, int depth) {
        if (depth > MAX_DEPTH) {
            throw new DatabaseException("Object nesting is deeper than " + MAX_DEPTH + " levels (a cycle?)");
        }
        if (value == null) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        // Firebase throws for Character values and asks for Strings; this stub stores them as
        // one-character Strings.
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        // Firebase accepts only int and long here and throws for Short and Byte; this stub stores
        // those as longs too.
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new DatabaseException("Invalid number: " + d);
            }
            if (d == Math.rint(d) && Math.abs(d) < 9.007199254740992E15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof Number) {
            throw new DatabaseException("Numbers of type " + value.getClass().getName() + " are not supported");
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>(DataTree.KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                DataTree.checkKey(key, key);
                Object child = toTree(entry.getValue(), depth + 1);
                if (child != null) {
                    map.put(key, child);
                }
            }
            return map.isEmpty() ? null : Collections.unmodifiableMap(map);
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> map = new TreeMap<>(DataTree.KEY_ORDER);
            int index = 0;
            for (Object element : (Collection<?>) value) {
                Object child = toTree(element, depth + 1);
                if (child != null) {
                    map.put(String.valueOf(index), child);
                }
                index++;
            }
            return map.isEmpty() ? null : Collections.unmodifiableMap(map);
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Arrays are not supported, please use Lists instead");
        }
        return beanToTree(value, depth);
    }

    private static Object beanToTree(Object bean, int depth) {
        Class<?> type = bean.getClass();
        Map<String, Object> properties = new LinkedHashMap<>();
        for (Method method : type.getMethods()) {
            String name = getterProperty(method);
            if (name == null || isExcluded(type, name)) {
                continue;
            }
            try {
                method.setAccessible(true);
                properties.put(name, method.invoke(bean));
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not read property " + name + " of " + type.getName(), e);
            }
        }
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || properties.containsKey(field.getName())
                    || isExcluded(type, field.getName())) {
                continue;
            }
            try {
                properties.put(field.getName(), field.get(bean));
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Could not read field " + field.getName() + " of " + type.getName(), e);
            }
        }
        // A bean with no readable properties maps to null here, the same as removeValue() when
        // written; Firebase throws that no properties were found to serialize.
        return toTree(properties, depth);
    }

    /** "getName" and "isShared" (boolean) give "name" and "shared"; anything else gives null. */
    private static String getterProperty(Method method) {
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class || method.isBridge() || method.isSynthetic()
                || method.getDeclaringClass() == Object.class) {
            return null;
        }
        String name = method.getName();
        String rest;
        if (name.startsWith("get") && name.length() > 3) {
            rest = name.substring(3);
        } else if (name.startsWith("is") && name.length() > 2
                && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
            rest = name.substring(2);
        } else {
            return null;
        }
        return Character.toLowerCase(rest.charAt(0)) + rest.substring(1);
    }

    private static String capitalize(String name) {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Whether the property's getter, setter or field carries @Exclude. */
    private static boolean isExcluded(Class<?> type, String property) {
        String cap = capitalize(property);
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(Exclude.class)) {
                continue;
            }
            String name = method.getName();
            if (name.equals("get" + cap) || name.equals("is" + cap) || name.equals("set" + cap)) {
                return true;
            }
        }
        Field field = findField(type, property);
        return field != null && field.isAnnotationPresent(Exclude.class);
    }

    private static Field findField(Class<?> type, String property) {
        String isName = "is" + capitalize(property);
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Field caseMatch = null;
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (field.getName().equals(property) || field.getName().equals(isName)) {
                    return field;
                }
                if (caseMatch == null && field.getName().equalsIgnoreCase(property)) {
                    caseMatch = field;
                }
            }
            if (caseMatch != null) {
                return caseMatch;
            }
        }
        return null;
    }

    private static Method findSetter(Class<?> type, String property) {
        String name = "set" + capitalize(property);
        Method caseMatch = null;
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 1 || method.isBridge()) {
                continue;
            }
            if (method.getName().equals(name)) {
                return method;
            }
            if (caseMatch == null && method.getName().equalsIgnoreCase(name)) {
                caseMatch = method;
            }
        }
        return caseMatch;
    }

    // ---- tree values to objects

    static Object fromTree(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) {
                    throw cannotConvert(value, type);
                }
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Only the value type argument is used: Firebase throws unless the key type is
                    // String, while this stub never checks it.
                    map.put((String) entry.getKey(), fromTree(entry.getValue(), arguments[1]));
                }
                return map;
            }
            if (Collection.class.isAssignableFrom(raw)) {
                // Firebase supports only List here and throws for other collections; this stub
                // fills a LinkedHashSet for any Set type.
                Collection<Object> collection = Set.class.isAssignableFrom(raw) ? new LinkedHashSet<>() : new ArrayList<>();
                for (Object element : elements(value)) {
                    collection.add(fromTree(element, arguments[0]));
                }
                return collection;
            }
            return fromTree(value, raw);
        }
        if (type instanceof WildcardType) {
            // Firebase throws for wildcard types; this stub reads the value as the first upper
            // bound instead.
            return fromTree(value, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof TypeVariable) {
            return fromTree(value, Object.class);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Arrays are not supported, please use Lists instead");
        }
        Class<?> cls = (Class<?>) type;
        if (cls == Object.class) {
            return plain(value);
        }
        if (cls == String.class) {
            if (value instanceof String) {
                return value;
            }
            throw cannotConvert(value, cls);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
            throw cannotConvert(value, cls);
        }
        if (cls.isPrimitive() || Number.class.isAssignableFrom(cls)) {
            return number(value, cls);
        }
        if (cls.isEnum()) {
            if (value instanceof String) {
                for (Object constant : cls.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(value)) {
                        return constant;
                    }
                }
            }
            throw cannotConvert(value, cls);
        }
        if (Map.class.isAssignableFrom(cls)) {
            if (!(value instanceof Map)) {
                throw cannotConvert(value, cls);
            }
            return plain(value);
        }
        if (Collection.class.isAssignableFrom(cls)) {
            List<Object> list = new ArrayList<>();
            for (Object element : elements(value)) {
                list.add(plain(element));
            }
            return list;
        }
        if (cls.isArray()) {
            throw new DatabaseException("Arrays are not supported, please use Lists instead");
        }
        return treeToBean(value, cls);
    }

    private static Object treeToBean(Object value, Class<?> cls) {
        if (!(value instanceof Map)) {
            throw cannotConvert(value, cls);
        }
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + cls.getName(), e);
        }
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            String property = (String) entry.getKey();
            if (isExcluded(cls, property)) {
                continue;
            }
            try {
                Method setter = findSetter(cls, property);
                if (setter != null) {
                    setter.setAccessible(true);
                    setter.invoke(bean, fromTree(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = findField(cls, property);
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, fromTree(entry.getValue(), field.getGenericType()));
                    continue;
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not set property " + property + " of " + cls.getName(), e);
            }
            if (!cls.isAnnotationPresent(IgnoreExtraProperties.class)) {
                Log.w(DataTree.TAG, "No setter/field for " + property + " found on class " + cls.getName());
            }
        }
        return bean;
    }

    /** A stored map whose keys are 0..n-1 (a list as stored) gives its values; a map gives its values in key order. */
    private static List<Object> elements(Object value) {
        if (value instanceof Map) {
            // Firebase throws when a List is wanted and the stored value is not array-like, where
            // this stub takes any map's values.
            return new ArrayList<Object>(((Map<?, ?>) value).values());
        }
        throw cannotConvert(value, List.class);
    }

    /** Maps and lists of plain values, as getValue(Object.class) gives them. */
    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<?, ?> map = (Map<?, ?>) value;
        // Only keys exactly 0..n-1 in order make a list here; Firebase also reads integer keys as
        // an array when more than half the indices up to the largest are set, filling gaps with
        // null, so {"0":a,"2":b} becomes [a, null, b] there but stays a map here.
        boolean isList = true;
        int index = 0;
        for (Object key : map.keySet()) {
            if (!String.valueOf(index).equals(key)) {
                isList = false;
                break;
            }
            index++;
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (Object element : map.values()) {
                list.add(plain(element));
            }
            return list;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            result.put((String) entry.getKey(), plain(entry.getValue()));
        }
        return result;
    }

    private static Object number(Object value, Class<?> cls) {
        if (!(value instanceof Number)) {
            throw cannotConvert(value, cls);
        }
        Number number = (Number) value;
        if (cls == Double.class || cls == double.class) {
            return number.doubleValue();
        }
        if (cls == Float.class || cls == float.class) {
            return number.floatValue();
        }
        if (cls == Number.class) {
            return number;
        }
        if (value instanceof Double) {
            throw cannotConvert(value, cls);
        }
        long l = number.longValue();
        if (cls == Long.class || cls == long.class) {
            return l;
        }
        if ((cls == Integer.class || cls == int.class) && l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE) {
            return (int) l;
        }
        // Firebase throws when asked for a short or byte; this stub narrows the long when it fits.
        if ((cls == Short.class || cls == short.class) && l >= Short.MIN_VALUE && l <= Short.MAX_VALUE) {
            return (short) l;
        }
        if ((cls == Byte.class || cls == byte.class) && l >= Byte.MIN_VALUE && l <= Byte.MAX_VALUE) {
            return (byte) l;
        }
        throw cannotConvert(value, cls);
    }

    private static DatabaseException cannotConvert(Object value, Type type) {
        return new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + type.getTypeName());
    }
}
