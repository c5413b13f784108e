/*
 * Launches SplashScreen under Robolectric and checks where it routes and what it prepares first:
 * remote config values, the word vocabulary in the local database, today's call record and quota,
 * and the date on the first analytics event. launch builds the splash, waits until it has started
 * its next activity, and returns that activity's class name. Values the app keeps in statics, such
 * as the AppConstant fields and the CallRecordStatusEntity instance, are read right after routing.
 * The test that changes the config restores it in a finally block. One test points APIClient at a
 * local HTTP server that answers 502, then stops that server, to check that a failed call-record
 * fetch still runs its callback.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.WordEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.BoardingActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.firebase.Timestamp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StartTest extends AppTestBase {
    @Test
    public void signedOutUserIsRoutedToOnboarding() throws Exception {
        // One value packs the enabled flag and the threshold, and the assertions expect it split
        // into true and 30.
        FirebaseRemoteConfig.publish("recorderEnabled", "true#30");
        try {
            assertEquals(BoardingActivity.class.getName(), launch());
            // The published config was fetched and put in force before routing.
            assertTrue(AppConstant.recorderEnabled);
            assertEquals(30, AppConstant.recorderThreshold);
            // A second launch finds the vocabulary already loaded: each word is stored once.
            launch();
            List<String> words = new ArrayList<>();
            for (WordEntity word : AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication()).wordDAO().getAll())
                words.add(word.getWord());
            assertTrue(!words.isEmpty());
            // With three stored words and one of them repeated, the list size is 3 and the set
            // size is 2, so the check fails.
            assertEquals(words.size(), new HashSet<>(words).size());
        } finally {
            // Unpublishes the value and resets both static fields to false and 20, since
            // AppConstant keeps them for the rest of the run.
            FirebaseRemoteConfig.publish("recorderEnabled", null);
            AppConstant.recorderEnabled = false;
            AppConstant.recorderThreshold = 20;
        }
    }

    @Test
    public void signedInUserIsRoutedToDashboard() throws Exception {
        signUp("Asha", "asha@example.org");
        assertEquals(DashboardNew.class.getName(), launch());
        // Today's free quota from the backend is kept for the dashboard.
        assertEquals(5, CallRecordStatusEntity.getInstance().getOutgoingCallCount());
    }

    @Test
    public void onANewDayTheCallRecordStartsAfreshAndTheDashboardOpensOnce() throws Exception {
        String uid = signUp("Asha", "asha@example.org").getUid();
        // Yesterday's record, its quota used up, as the backend left it.
        Map<String, Object> yesterday = new HashMap<>();
        // Noon yesterday in the device's zone, so the stored date falls on the previous day
        // whatever the current hour.
        yesterday.put("lastDate", new Timestamp(LocalDate.now().minusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), 0));
        yesterday.put("outgoingCallCount", 0);
        yesterday.put("remainingFreeDuration", 0);
        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(uid).set(yesterday);

        Robolectric.buildActivity(SplashScreen.class).setup();
        // The call-record preference turning non-empty marks the record as fetched; idle then lets
        // any further routing run before the started activities are counted.
        waitFor(() -> !MyApplication.getTinyDB().getString(CallRecordStatusEntity.CallRecord_Status_PrefKey).isEmpty());
        idle();
        List<String> started = new ArrayList<>();
        // Drains every queued activity start, because a second dashboard start would show up here
        // as an extra entry.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            started.add(next.getComponent().getClassName());
        assertEquals(1, started.size());
        assertEquals(DashboardNew.class.getName(), started.get(0));
        // The new day's record restores the quota to 5 calls and 600 remaining duration instead of
        // yesterday's zeros.
        assertEquals(5, CallRecordStatusEntity.getInstance().getOutgoingCallCount());
        assertEquals(600, CallRecordStatusEntity.getInstance().getRemainingCallDuration());
    }

    @Test
    @Config(instrumentedPackages = "com.app.appoaholic.speakenglish.analytics")
    public void analyticsEventsAreDatedWithTheCalendarYear() throws Exception {
        // The phone's clock (which the analytics classes read here) on 30 December 2024, a day
        // whose week already belongs to 2025.
        SystemClock.setCurrentTimeMillis(LocalDate.of(2024, 12, 30).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        launch();
        Bundle launched = FirebaseAnalytics.getLoggedEvents().get(0).second;
        // Expects the calendar year; a week-based year pattern would print 30/12/2025 for this
        // day.
        assertEquals("30/12/2024", launched.getString("date"));
    }

    @Test
    public void aCallRecordFetchThatFailsStillLetsTheCallerGoOn() throws Exception {
        DashboardNew dashboard = signedInDashboard();
        // A one-element array lets the callbacks count calls from inside the lambdas.
        final int[] fetched = new int[1];
        // A gateway in front of the backend answers 502 Bad Gateway.
        HttpServer gateway = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gateway.createContext("/", exchange -> {
            // Every path answers 502 with no body, which is what a length of -1 means.
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
        });
        gateway.start();
        // Sends later APIClient requests to the gateway's port.
        System.setProperty(APIClient.API_HOST_PROPERTY, "http://127.0.0.1:" + gateway.getAddress().getPort());
        // The callback must run once even when the reply is 502.
        dashboard.fetchCallStatusRecord(() -> fetched[0]++);
        waitFor(() -> fetched[0] == 1);
        // Then no network at all.
        gateway.stop(0);
        // With the gateway stopped, the request cannot connect, yet the callback still runs and
        // brings the count to 2.
        dashboard.fetchCallStatusRecord(() -> fetched[0]++);
        waitFor(() -> fetched[0] == 2);
    }

    /** Launches the splash as the launcher does; returns the screen it routes to. */
    private static String launch() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        final Intent[] next = new Intent[1];
        // Keeps the intent from inside the condition, because getNextStartedActivity removes it
        // from the queue.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
