// Stand-in for Firebase Auth's UserProfileChangeRequest: the display name and/or photo to give a user.
package com.google.firebase.auth;

import android.net.Uri;

/**
 * Unlike Firebase's class it has no public getDisplayName or getPhotoUri; FirebaseUser reads the
 * package-private fields instead.
 */
public class UserProfileChangeRequest {
    final String displayName;
    final Uri photoUri;
    final boolean setsDisplayName;
    final boolean setsPhotoUri;

    private UserProfileChangeRequest(Builder b) {
        displayName = b.displayName;
        photoUri = b.photoUri;
        setsDisplayName = b.setsDisplayName;
        setsPhotoUri = b.setsPhotoUri;
    }

    public static class Builder {
        private String displayName;
        private Uri photoUri;
        private boolean setsDisplayName;
        private boolean setsPhotoUri;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            setsDisplayName = true;
            return this;
        }

        public Builder setPhotoUri(Uri photoUri) {
            this.photoUri = photoUri;
            setsPhotoUri = true;
            return this;
        }

        public UserProfileChangeRequest build() {
            return new UserProfileChangeRequest(this);
        }
    }
}
