// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException: an account with that e-mail already exists.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {
    public FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
