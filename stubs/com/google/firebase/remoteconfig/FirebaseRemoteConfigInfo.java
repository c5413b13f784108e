// Stand-in for FirebaseRemoteConfigInfo: the settings Remote Config runs with.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigInfo {
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}
