// Stand-in for Firebase Realtime Database: Query, a location of the in-process tree (see DataTree)
// with an optional orderByChild(path) or orderByKey(), an equalTo filter and limitToLast; value listeners added to it see the matching
// children in child-value order and are told again when that result changes.
package com.google.firebase.database;

import java.util.List;
import java.util.Objects;

/**
 * Lacks orderByValue(), orderByPriority(), startAt(), endAt(), limitToFirst() and getRef(), which
 * the Firebase Query offers.
 */
public class Query {
    final FirebaseDatabase database;
    final List<String> path;
    final List<String> orderByChild;
    final Object equalTo;
    final boolean hasEqualTo;
    final boolean orderByKey;
    final int limitToLast;

    Query(FirebaseDatabase database, List<String> path, List<String> orderByChild, Object equalTo, boolean hasEqualTo) {
        this(database, path, orderByChild, equalTo, hasEqualTo, false, 0);
    }

    Query(FirebaseDatabase database, List<String> path, List<String> orderByChild, Object equalTo, boolean hasEqualTo,
            boolean orderByKey, int limitToLast) {
        this.orderByKey = orderByKey;
        this.limitToLast = limitToLast;
        this.database = database;
        this.path = path;
        this.orderByChild = orderByChild;
        this.equalTo = equalTo;
        this.hasEqualTo = hasEqualTo;
    }

    public Query orderByChild(String path) {
        // Only an earlier orderByChild() is checked, so orderByKey().orderByChild(...) is
        // accepted, where Firebase throws for any second orderBy.
        if (orderByChild != null) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        List<String> childPath = DataTree.parsePath(path);
        if (childPath.isEmpty()) {
            throw new IllegalArgumentException("Can't use empty path for orderByChild()");
        }
        return new Query(database, this.path, childPath, equalTo, hasEqualTo, orderByKey, limitToLast);
    }

    public Query orderByKey() {
        if (orderByChild != null || orderByKey) {
            throw new IllegalArgumentException("You can't combine multiple orderBy calls!");
        }
        return new Query(database, path, null, equalTo, hasEqualTo, true, limitToLast);
    }

    public Query limitToLast(int limit) {
        // A second limitToLast() replaces the first, where Firebase throws when a limit is already
        // set.
        if (limit <= 0) {
            throw new IllegalArgumentException("Limit must be a positive integer!");
        }
        return new Query(database, path, orderByChild, equalTo, hasEqualTo, orderByKey, limit);
    }

    public Query equalTo(String value) {
        return equalTo((Object) value);
    }

    public Query equalTo(boolean value) {
        return equalTo((Object) value);
    }

    private Query equalTo(Object value) {
        // Firebase also allows equalTo() with orderByKey() or with no orderBy at all; this stub
        // requires orderByChild() first.
        if (orderByChild == null) {
            throw new IllegalArgumentException("This stand-in filters by child value only: call orderByChild() before equalTo()");
        }
        if (hasEqualTo) {
            throw new IllegalArgumentException("Query: equalTo was already set");
        }
        return new Query(database, path, orderByChild, value, true, orderByKey, limitToLast);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        DataTree.INSTANCE.addListener(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        DataTree.INSTANCE.addListener(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }
        DataTree.INSTANCE.removeListener(this, listener);
    }

    /** The tree is all in memory, so every location is always in sync; nothing to do. */
    public void keepSynced(boolean keepSynced) {
    }

    boolean sameSpec(Query other) {
        return path.equals(other.path) && Objects.equals(orderByChild, other.orderByChild)
                && hasEqualTo == other.hasEqualTo && Objects.equals(equalTo, other.equalTo)
                && orderByKey == other.orderByKey && limitToLast == other.limitToLast;
    }

    @Override
    public String toString() {
        return DataTree.pathString(path) + (orderByChild == null ? "" : " orderByChild(" + DataTree.pathString(orderByChild)
                + ")" + (hasEqualTo ? ".equalTo(" + equalTo + ")" : ""));
    }
}
