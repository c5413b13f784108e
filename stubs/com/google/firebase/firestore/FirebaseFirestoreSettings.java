// Stand-in for FirebaseFirestoreSettings. The in-memory Firestore keeps nothing on disk and always gives
// timestamps as Timestamp, so these settings change nothing.
package com.google.firebase.firestore;

public class FirebaseFirestoreSettings {

    private FirebaseFirestoreSettings() {
    }

    public static class Builder {

        public Builder setPersistenceEnabled(boolean enabled) {
            return this;
        }

        public Builder setTimestampsInSnapshotsEnabled(boolean enabled) {
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
