// Stand-in for Firebase Realtime Database: DatabaseException, thrown for invalid paths and values that
// cannot be mapped, and handed out by DatabaseError.toException().
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
