// Stand-in for Firebase Realtime Database: DatabaseReference, a location in the in-process tree (see
// DataTree). Writes change the tree at once, tell the listeners whose data changed, and return a Task
// that has already succeeded (there is no server that could refuse them).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no getParent(), getRoot(), onDisconnect() or runTransaction(), which the Firebase class
 * offers.
 */
public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null, false);
    }

    public DatabaseReference child(String pathString) {
        List<String> more = DataTree.parsePath(pathString);
        if (more.isEmpty()) {
            throw new DatabaseException("Invalid path: child() needs a non-empty path, got \"" + pathString + "\"");
        }
        return new DatabaseReference(database, DataTree.join(path, more));
    }

    /** A child with a new key: 8 characters of the time, then 12 random ones, so keys sort by creation. */
    public DatabaseReference push() {
        return new DatabaseReference(database, DataTree.join(path, java.util.Collections.singletonList(nextPushKey())));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    public Task<Void> setValue(Object value) {
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        writes.put(path, ValueMapper.toTree(value));
        DataTree.INSTANCE.write(writes);
        return Tasks.forResult(null);
    }

    /** Each key is a path below this location; its value replaces what is there (null removes it). */
    public Task<Void> updateChildren(Map<String, Object> update) {
        // Firebase throws when one update path lies inside another, say "a" and "a/b"; this stub
        // accepts both and hands them to DataTree in map order.
        Map<List<String>, Object> writes = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            List<String> more = DataTree.parsePath(entry.getKey());
            if (more.isEmpty()) {
                throw new DatabaseException("Invalid path in updateChildren: \"" + entry.getKey() + "\"");
            }
            writes.put(DataTree.join(path, more), ValueMapper.toTree(entry.getValue()));
        }
        DataTree.INSTANCE.write(writes);
        return Tasks.forResult(null);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    private static synchronized String nextPushKey() {
        long now = System.currentTimeMillis();
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        long time = now;
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (time % 64));
            time /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            // Same millisecond: count the random part up by one so the keys still sort in creation order.
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) {
                lastRandom[i] = 0;
                i--;
            }
            if (i >= 0) {
                lastRandom[i]++;
            }
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        }
        return new String(key);
    }

    @Override
    public String toString() {
        return "DatabaseReference(" + DataTree.pathString(path) + ")";
    }
}
