// Stand-in for Firebase Auth's FirebaseUser: an account of the in-process FirebaseAuth, with its profile
// and an opaque id token made for it.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The id token is the uid, a dot and a random UUID, not a signed token, and updateProfile applies
 * at once.
 */
public class FirebaseUser {
    private final String uid;
    private final String email;
    private final boolean anonymous;
    private String displayName;
    private Uri photoUrl;
    private String idToken;

    FirebaseUser(String uid, String email, boolean anonymous) {
        this.uid = uid;
        this.email = email;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (idToken == null || forceRefresh) idToken = uid + "." + UUID.randomUUID();
        return Tasks.forResult(new GetTokenResult(idToken));
    }

    public synchronized Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.setsDisplayName) displayName = request.displayName;
        if (request.setsPhotoUri) photoUrl = request.photoUri;
        return Tasks.forResult(null);
    }
}
