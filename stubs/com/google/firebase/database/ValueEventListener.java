// Stand-in for Firebase Realtime Database: ValueEventListener, told the data at a location (or the
// result of a query) when it is added and again each time that data changes.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
