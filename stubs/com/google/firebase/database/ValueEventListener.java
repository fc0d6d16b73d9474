// Stand-in for the Firebase Realtime Database's ValueEventListener: told the value at a location, at once and on every change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    /**
     * Never called in this stub; Firebase calls it when a read is refused or cancelled.
     */
    void onCancelled(DatabaseError error);
}
