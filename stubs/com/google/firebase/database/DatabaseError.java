// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory database refuses no read, so
// listeners are never cancelled and none is made.
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
