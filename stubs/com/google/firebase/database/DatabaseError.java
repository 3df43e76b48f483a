// Stand-in for Firebase Realtime Database: DatabaseError, what ValueEventListener.onCancelled receives.
// The in-process tree has no access rules, so the stand-in never cancels a listener; the class is the
// type the app's listeners are written against.
package com.google.firebase.database;

/**
 * Has no getCode() or getMessage(), which the Firebase class provides.
 */
public class DatabaseError {
    private final int code;
    private final String message;

    DatabaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error (" + code + "): " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
