// Stand-in for Firebase Realtime Database: Logger and its Level, the log level given to
// FirebaseDatabase.setLogLevel (the stand-in logs its reads and writes to android.util.Log at DEBUG).
package com.google.firebase.database;

public interface Logger {
    enum Level {
        DEBUG, INFO, WARN, ERROR, NONE
    }
}
