// Stand-in for Firebase Realtime Database: FirebaseDatabase, one per FirebaseApp, all over the same
// in-process tree (DataTree), since every app of the process points at the same database. Persistence
// is noted but nothing goes to disk: the data lives as long as the process.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no no-argument getReference(), getReferenceFromUrl(), goOnline() or goOffline(), which the
 * Firebase class offers.
 */
public class FirebaseDatabase {
    private static final Map<String, FirebaseDatabase> INSTANCES = new HashMap<>();

    private final String appName;
    private boolean persistenceEnabled;
    private boolean used;

    private FirebaseDatabase(String appName) {
        this.appName = appName;
    }

    public static FirebaseDatabase getInstance() {
        return instanceFor(FirebaseApp.DEFAULT_APP_NAME);
    }

    public static FirebaseDatabase getInstance(FirebaseApp app) {
        return instanceFor(app.getName());
    }

    private static synchronized FirebaseDatabase instanceFor(String appName) {
        FirebaseDatabase database = INSTANCES.get(appName);
        if (database == null) {
            database = new FirebaseDatabase(appName);
            INSTANCES.put(appName, database);
        }
        return database;
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new DatabaseException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
        persistenceEnabled = isEnabled;
    }

    public synchronized void setLogLevel(Logger.Level logLevel) {
        if (used) {
            throw new DatabaseException("Calls to setLogLevel() must be made before any other usage of FirebaseDatabase instance.");
        }
        // The level is stored once for the whole tree, so it covers every instance, unlike
        // Firebase's per-instance setting.
        DataTree.logLevel = logLevel;
    }

    public synchronized DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, DataTree.join(java.util.Collections.<String>emptyList(), DataTree.parsePath(path)));
    }

    @Override
    public String toString() {
        return "FirebaseDatabase(" + appName + (persistenceEnabled ? ", persistence on" : "") + ")";
    }
}
