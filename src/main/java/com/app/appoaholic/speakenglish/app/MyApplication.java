/*
 * Sets up process-wide state at startup and hands it out through static accessors. onCreate forces
 * English, starts Firebase (remote config, Firestore with offline persistence, analytics), builds
 * the SharedData and TinyDB stores and, from Android O on, registers a notification channel. Most
 * getters return fields filled in onCreate, so they are empty until it has run. An Agora RtcEngine
 * is built lazily on first request. getUserToken serves a Firebase ID token under an hour old from
 * memory or TinyDB and otherwise forces a refresh, storing the result in AppConstant.USER_TOKEN
 * and TinyDB and reporting it through ITokenRefresh.
 */
package com.app.appoaholic.speakenglish.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.TinyDB;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.splitcompat.SplitCompatApplication;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.Locale;

import library.android.adsengine.BaseApplication;

public class MyApplication extends SplitCompatApplication {
    public static int WIDHT = 768, HEIGHT = 1280;
    /**
     * Set in onCreate and returned by getContext, so it is null before the application object has
     * been created.
     */
    private static MyApplication instance;
    private static SharedData sharedData;
    private static FirebaseAnalytics firebaseAnalytics;
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    private static FirebaseFirestore firestore;
    private static TinyDB tinyDB;


    @Override
    public void onCreate() {
        super.onCreate();
        // Forces English, the language of the app's texts, as resources and default locale for the
        // whole process (dates and numbers format in English), whatever the device language.
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        instance = this;
        FirebaseApp.initializeApp(getApplicationContext());
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Hands the same remote config instance to the ads library's static field, so both read
        // the same fetched values.
        BaseApplication.mFirebaseRemoteConfig = mFirebaseRemoteConfig;

        MultiDex.install(this);
        new BaseApplication();

        firestore = FirebaseFirestore.getInstance();
        firebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
        // Firestore accepts settings only before any other use of the instance, so this must stay
        // ahead of the first read or write anywhere in the app.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setPersistenceEnabled(true)
                .build();
        FirebaseFirestore.getInstance().setFirestoreSettings(settings);

        sharedData = new SharedData(getApplicationContext());
        tinyDB = new TinyDB(getApplicationContext());
        // NotificationChannel exists only from API 26, so older devices skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    /**
     * Both callbacks are empty, so user-offline and mute events from the engine are ignored.
     */
    private static final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserOffline(int uid, int reason) {

        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {

        }

    };

    private static RtcEngine mRtcEngine;

    /**
     * Creates the engine on the first call and caches it in mRtcEngine. Later calls return that
     * same engine.
     */
    public static RtcEngine getRTCEngineInstance() {
        if (mRtcEngine != null)
            return mRtcEngine;

        try {
            mRtcEngine = RtcEngine.create(MyApplication.getContext(), AppConstant.AGORA_APPID, mRtcEventHandler);
            // 0 = communication channel profile
            mRtcEngine.setChannelProfile(0);
        } catch (Exception e) {
            // Any creation failure is rethrown unchecked with its stack trace, so a caller never
            // receives a null engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }

        return mRtcEngine;
    }


    // associating base context with app
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);


        // Runs before onCreate, so classes in secondary dex files can already load while onCreate
        // runs.
        MultiDex.install(this);

    }

    public static TinyDB getTinyDB() {
        return tinyDB;
    }

    public static boolean isUserAgent() {
        // Reads sharedData built in onCreate and fails with a NullPointerException if called
        // earlier.
        return sharedData.isAgent();
    }

    public static MyApplication getContext() {
        return instance;
    }


    public static FirebaseAnalytics getAnalytics() {
        if (firebaseAnalytics == null)
            firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        return firebaseAnalytics;
    }

    /**
     * Wiping TinyDB also drops the saved "token" and "tokenTime", so the next getUserToken finds
     * nothing saved and must wait for a refresh.
     */
    public static void clearSharedPrefData() {
        if (sharedData != null)
            sharedData.deleteSharedData();
        getTinyDB().clear();
    }

    //Create Notification channel for Android o or higher versions
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        String name = "All Channel";
        int importance = NotificationManager.IMPORTANCE_HIGH;
        // Notifications must name the id "channel_all" to post here. Creating a channel whose id
        // already exists does not make a second one, so this can run on every start.
        NotificationChannel mChannel = new NotificationChannel("channel_all", name, importance);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(mChannel);
    }

    public static FirebaseFirestore getFireStore() {
        if (firestore != null)
            return firestore;

        firestore = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .setTimestampsInSnapshotsEnabled(true)
                .build();

        return firestore;
    }

    /**
     * Marks that a saved token already notified the listener, so the refresh completion does not
     * notify it a second time.
     */
    private static boolean isFromSaved = false;

    /**
     * Returns a token right away only when an unexpired one is in memory; otherwise it returns "", and
     * callers should read AppConstant.USER_TOKEN once the listener fires.
     */
    public static String getUserToken(ITokenRefresh tokenRefreshListner) {

        isFromSaved = false;
        System.out.println("UserToken present: " + (AppConstant.USER_TOKEN != null));
        // An ID token lasts an hour from its fetch; an older one, in memory or saved, is not served.
        boolean isTokenFresh = System.currentTimeMillis() - MyApplication.getTinyDB().getLong("tokenTime", 0) < 3600 * 1000L;

        if (AppConstant.USER_TOKEN != null && isTokenFresh) {
            if (tokenRefreshListner != null)
                tokenRefreshListner.onTokenRefreshed();
            return AppConstant.USER_TOKEN;
        } else {
            String token = MyApplication.getTinyDB().getString("token");
            if (token != null && !token.isEmpty() && isTokenFresh) {
                isFromSaved = true;
                AppConstant.USER_TOKEN = token;
                if (tokenRefreshListner != null)
                    tokenRefreshListner.onTokenRefreshed();
            }
        }


        // A forced refresh runs whenever the in-memory token was not served. With no signed-in
        // user, the listener fires only if a saved token was served.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser != null) {
            firebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                @Override
                public void onComplete(@NonNull Task<GetTokenResult> task) {
                    // On failure nothing is stored and the listener is not called.
                    if (task.isSuccessful()) {
                        String idToken = task.getResult().getToken();
                        AppConstant.USER_TOKEN = idToken;

                        MyApplication.getTinyDB().putString("token", AppConstant.USER_TOKEN);
                        // The timestamp is the completion time, and it starts the one-hour window
                        // checked above.
                        MyApplication.getTinyDB().putLong("tokenTime", System.currentTimeMillis());

                        if (tokenRefreshListner != null && !isFromSaved)
                            tokenRefreshListner.onTokenRefreshed();
                    }
                }
            });
        }

        return "";
    }

    /**
     * Callers read AppConstant.USER_TOKEN when this fires. Task listeners added without an
     * executor run on the main thread.
     */
    public interface ITokenRefresh {
        void onTokenRefreshed();
    }
}
