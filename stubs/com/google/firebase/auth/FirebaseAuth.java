// Stand-in for FirebaseAuth: a plain sign-in service. It starts with no accounts and nobody signed in;
// accounts made through createUserWithEmailAndPassword or signInAnonymously live as long as the process.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Unlike Firebase Auth, accounts and the signed-in user live only in this process, every task
 * comes back already complete, and neither the e-mail format nor the password strength is checked.
 */
public class FirebaseAuth {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private FirebaseUser currentUser;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseAuth(app);
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (users.containsKey(key))
            return Tasks.forException(new FirebaseAuthUserCollisionException("The email address is already in use by another account."));
        FirebaseUser user = new FirebaseUser(newUid(), email.trim(), false);
        users.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.trim().toLowerCase(Locale.ROOT);
        if (!users.containsKey(key))
            return Tasks.forException(new Exception("There is no user record corresponding to this identifier."));
        if (!passwords.get(key).equals(password))
            return Tasks.forException(new Exception("The password is invalid or the user does not have a password."));
        return signedIn(users.get(key));
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        return signedIn(currentUser != null && currentUser.isAnonymous() ? currentUser : new FirebaseUser(newUid(), null, true));
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(UID_CHARS.charAt(random.nextInt(UID_CHARS.length())));
        return uid.toString();
    }
}
