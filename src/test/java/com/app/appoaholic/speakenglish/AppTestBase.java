package com.app.appoaholic.speakenglish;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.BackendServer;
import library.android.adsengine.AdsHandler;

/**
 * The host's part for every test: the backend stand-in up and the app pointed at it, a phone with
 * Play billing (no purchases), a fresh process state (Robolectric gives a new application per test, statics are reset here), and
 * helpers to run the main looper until network replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static BackendServer backend;

    @Before
    public void startHost() throws Exception {
        if (backend == null) {
            backend = new BackendServer();
            backend.start();
        }
        // A test class with its own Robolectric sandbox has its own backend, which reads that
        // sandbox's Firestore: the app talks to the backend of the sandbox it runs in.
        System.setProperty(APIClient.API_HOST_PROPERTY, backend.getBaseUrl());
        backend.followUsers();
        // A phone with the Play Store: Play billing can bind, and answers from its (empty) purchase cache.
        ResolveInfo billing = new ResolveInfo();
        billing.serviceInfo = new ServiceInfo();
        billing.serviceInfo.packageName = "com.android.vending";
        billing.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), billing);
        AppConstant.USER_TOKEN = null;
        AppConstant.isThisMe = false;
        Field db = AppDatabase.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        // A new process has no voice engine and no chat screen yet (the app keeps both in statics).
        Field engine = BaseActivity.class.getDeclaredField("mRtcEngine");
        engine.setAccessible(true);
        engine.set(null, null);
        ChatActivity.instance = null;
        // ButterKnife takes one click per main-looper turn; the turn that re-enables clicks is
        // dropped with the looper's queue at the end of a test, which would block the next test's.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        // The ads engine starts a new process with no ads until the splash loads their settings.
        Field adsRemoved = AdsHandler.class.getDeclaredField("isAdsRemoved");
        adsRemoved.setAccessible(true);
        adsRemoved.set(null, false);
        Field adsSettings = AdsHandler.class.getDeclaredField("testDeviceList");
        adsSettings.setAccessible(true);
        adsSettings.set(null, null);
    }

    /** Runs the main looper until the condition holds; replies from the backend arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for the app");
            Thread.sleep(20);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs a new account in through the sign-in stand-in, as RegistrationActivity does. */
    protected static FirebaseUser signUp(String name, String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.createUserWithEmailAndPassword(email, "secret1");
        idle();
        auth.getCurrentUser().updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build());
        idle();
        return auth.getCurrentUser();
    }

    /** Starts the activity that the app last asked for, as the system would. */
    protected static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no activity was started");
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** What any reader of that Realtime Database location gets now. */
    protected static DataSnapshot snapshot(DatabaseReference ref) {
        final DataSnapshot[] value = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The first view of that type in the tree, depth first, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** The parameters of the last analytics event of that name the app logged, or null. */
    protected static Bundle lastEvent(String name) {
        Bundle last = null;
        for (Pair<String, Bundle> event : FirebaseAnalytics.getLoggedEvents()) {
            if (event.first.equals(name)) last = event.second;
        }
        return last;
    }

    /** The next activity of that type the app asked for, skipping others (e.g. the permission prompt). */
    protected static Intent next(Class<? extends Activity> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        throw new AssertionError(type.getSimpleName() + " was not started");
    }

    /** The signed-in user's launch: the splash routes to the dashboard, which is started. */
    protected static ActivityController<DashboardNew> splashToDashboard() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && DashboardNew.class.getName().equals(next.getComponent().getClassName());
        });
        return Robolectric.buildActivity(DashboardNew.class, next(DashboardNew.class)).setup();
    }

    /** A new user, Asha, registered and launching the app: the dashboard the splash routes her to. */
    protected static DashboardNew signedInDashboard() throws Exception {
        signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return (DashboardNew) startNext();
    }
}
