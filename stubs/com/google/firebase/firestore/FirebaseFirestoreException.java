// Stand-in for FirebaseFirestoreException: why an in-memory Firestore operation failed.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    FirebaseFirestoreException(String message) {
        super(message);
    }
}
