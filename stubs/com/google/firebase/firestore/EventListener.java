// Stand-in for Firestore's EventListener: told each new result of a query it listens to.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
