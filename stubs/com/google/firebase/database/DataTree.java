// Stand-in for Firebase Realtime Database: the data itself. One tree of values for the whole process
// (what the server holds for a real app), changed by setValue / updateChildren / push / removeValue and
// read by value listeners, which are told again whenever the data they watch changes. Nothing is kept
// on disk: a run reads what the same run wrote. Listener calls arrive on the main looper, as in the
// real library. Nodes are never changed once stored (a write copies the maps along its path), so a
// snapshot can keep the node it was given.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * No security rules are applied, so every read and write is allowed, where the database server
 * refuses those its rules deny.
 */
final class DataTree {
    static final String TAG = "FirebaseDatabase";

    static final DataTree INSTANCE = new DataTree();

    /** Keys that read as 32-bit integers come first, in number order; then the rest, as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = asIntKey(a);
            Integer ib = asIntKey(b);
            if (ia != null && ib != null) {
                int c = ia.compareTo(ib);
                return c != 0 ? c : a.compareTo(b);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    /** Set by FirebaseDatabase.setLogLevel: at DEBUG every write is logged. */
    static volatile Logger.Level logLevel = Logger.Level.INFO;

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    private DataTree() {
    }

    static Integer asIntKey(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        if (!key.matches("0|-?[1-9][0-9]*")) {
            return null;
        }
        long value = Long.parseLong(key);
        return value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE ? (int) value : null;
    }

    /** Splits a path into its keys; empty parts (doubled or outer slashes) are dropped. */
    static List<String> parsePath(String path) {
        List<String> keys = new ArrayList<>();
        if (path == null) {
            throw new DatabaseException("Invalid path: null");
        }
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            checkKey(key, path);
            keys.add(key);
        }
        return keys;
    }

    static void checkKey(String key, String where) {
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c < 0x20 || c == 0x7f) {
                throw new DatabaseException("Invalid Firebase Database path: " + where
                        + ". Keys must not contain '.', '#', '$', '[' or ']'");
            }
        }
    }

    static List<String> join(List<String> parent, List<String> more) {
        List<String> path = new ArrayList<>(parent.size() + more.size());
        path.addAll(parent);
        path.addAll(more);
        return Collections.unmodifiableList(path);
    }

    static String pathString(List<String> path) {
        if (path.isEmpty()) {
            return "/";
        }
        StringBuilder sb = new StringBuilder();
        for (String key : path) {
            sb.append('/').append(key);
        }
        return sb.toString();
    }

    // ---- reading

    static Object valueAt(Object node, List<String> path) {
        Object current = node;
        for (String key : path) {
            if (!(current instanceof Map)) {
                return null;
            }
            current = ((Map<?, ?>) current).get(key);
        }
        return current;
    }

    /** The value a query sees: the location's value, or its matching children in query order. */
    private Object view(Query query) {
        Object value = valueAt(root, query.path);
        if (query.orderByKey && value instanceof Map) {
            List<String> keys = new ArrayList<>();
            for (Object key : ((Map<?, ?>) value).keySet()) {
                keys.add((String) key);
            }
            Collections.sort(keys, KEY_ORDER);
            Map<String, Object> ordered = new LinkedHashMap<>();
            int from = query.limitToLast > 0 ? Math.max(0, keys.size() - query.limitToLast) : 0;
            for (String key : keys.subList(from, keys.size())) {
                ordered.put(key, ((Map<?, ?>) value).get(key));
            }
            return Collections.unmodifiableMap(ordered);
        }
        if (query.orderByChild == null) {
            return value;
        }
        if (!(value instanceof Map)) {
            return query.hasEqualTo ? null : value;
        }
        final List<String> childPath = query.orderByChild;
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            Object childValue = valueAt(entry.getValue(), childPath);
            if (query.hasEqualTo && compareValues(childValue, query.equalTo) != 0) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Map.Entry<String, Object> typed = (Map.Entry<String, Object>) entry;
            children.add(typed);
        }
        if (children.isEmpty()) {
            return null;
        }
        Collections.sort(children, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = compareValues(valueAt(a.getValue(), childPath), valueAt(b.getValue(), childPath));
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            }
        });
        if (query.limitToLast > 0 && children.size() > query.limitToLast) {
            children = children.subList(children.size() - query.limitToLast, children.size());
        }
        Map<String, Object> ordered = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            ordered.put(child.getKey(), child.getValue());
        }
        return Collections.unmodifiableMap(ordered);
    }

    /** Query order of values: missing, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) {
            return Integer.compare(ra, rb);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    // ---- writing

    private static Object setIn(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        String key = path.get(index);
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) node;
            copy.putAll(map);
        }
        Object child = setIn(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    /** Sets each (absolute path, value) pair in order, then tells the listeners once. */
    synchronized void write(Map<List<String>, Object> writes) {
        for (Map.Entry<List<String>, Object> write : writes.entrySet()) {
            root = setIn(root, write.getKey(), 0, write.getValue());
            if (logLevel == Logger.Level.DEBUG) {
                Log.d(TAG, "write " + pathString(write.getKey()) + " = " + write.getValue());
            }
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.once) {
                continue;
            }
            Object now = view(registration.query);
            if (!Objects.equals(now, registration.lastValue)) {
                registration.lastValue = now;
                post(registration, now);
            }
        }
    }

    // ---- listeners

    synchronized void addListener(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        Object now = view(query);
        registration.lastValue = now;
        post(registration, now);
    }

    synchronized void removeListener(Query query, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.listener == listener && registration.query.sameSpec(query)) {
                registration.active = false;
                registrations.remove(i);
            }
        }
    }

    private void post(final Registration registration, Object value) {
        List<String> path = registration.query.path;
        final DataSnapshot snapshot = new DataSnapshot(
                path.isEmpty() ? null : path.get(path.size() - 1), value);
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (DataTree.this) {
                    if (!registration.active) {
                        return;
                    }
                    if (registration.once) {
                        registration.active = false;
                        registrations.remove(registration);
                    }
                }
                // Only onDataChange is ever called, so a listener here is never cancelled, as one
                // can be in the library when the server refuses the read.
                registration.listener.onDataChange(snapshot);
            }
        });
    }

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        boolean active = true;
        Object lastValue;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }
    }
}
