// Stand-in for the Facebook SDK's com.facebook.FacebookSdk: gives the application context. The real SDK is set up
// automatically at process start; here the context is taken from the running process on first use.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
