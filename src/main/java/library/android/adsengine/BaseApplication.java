package library.android.adsengine;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the Remote Config instance the host app hands to the ads library before any AdsHandler
 * fetches its settings.
 */
public class BaseApplication {

    public static FirebaseRemoteConfig mFirebaseRemoteConfig;

    public BaseApplication() {
    }
}
