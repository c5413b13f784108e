/*
 * Checks three paths that start outside the screens: a data-only FCM message that
 * FcmListenerService turns into a system notification, the dashboard storing the messaging token
 * and subscribing to a country topic, and the analytics events the dashboard logs. Notifications
 * are read back from the shadow NotificationManager under id 99. The token is read back from the
 * FCMTokens Firestore collection after the main looper idles. push builds a RemoteMessage from a
 * plain data bundle. dashboard launches the splash, waits until it has queued its next activity,
 * and starts that activity.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.app.appoaholic.speakenglish.app.services.FcmListenerService;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


/** Push notifications and their registration, and analytics. */
public class PushAndAnalyticsTest extends AppTestBase {

    @Test
    public void pushMessagePostsANotificationThatOpensTheApp() throws Exception {
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The title and body arrive only as data fields, so the service builds the notification
        // itself.
        service.onMessageReceived(push("Daily quiz", "Today's question is up"));

        // The notification is posted under id 99, and the later null checks use that same id.
        Notification notification = shadowOf(manager).getNotification(99);
        assertEquals("channel_all", notification.getChannelId());
        // The channel must be created on the manager as well as named on the notification.
        assertTrue(manager.getNotificationChannel("channel_all") != null);
        assertEquals("Daily quiz", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Today's question is up", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens the splash, so routing starts again from the launch
        // screen.
        assertEquals(SplashScreen.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // The support chat clears it, and no push is shown while the chat is open.
        signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(ChatActivity.class).setup();
        // Opening the support chat removes the notification posted under id 99.
        assertNull(shadowOf(manager).getNotification(99));
        // A message that arrives while the chat is open posts nothing under that id.
        service.onMessageReceived(push("Support", "You have a reply"));
        assertNull(shadowOf(manager).getNotification(99));
    }

    @Test
    public void dashboardStoresTheTokenAndSubscribesToTheCountryTopic() throws Exception {
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country is set before the dashboard starts; the expected topic "India" shows
        // that the ISO code "in" is turned into a country name.
        shadowOf(phone).setSimCountryIso("in");
        FirebaseUser user = signUp("Asha", "asha@example.org");
        dashboard();

        // The read is requested here and completes only after idle() runs the pending task.
        Task<DocumentSnapshot> token = FirebaseFirestore.getInstance().collection("FCMTokens").document(user.getUid()).get();
        idle();
        // The stored token must equal the current instance token, and it is stored alongside the
        // email given at sign-up.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), token.getResult().getString("fcmToken"));
        assertEquals("asha@example.org", token.getResult().getString("email"));
        assertTrue(FirebaseMessaging.getSubscribedTopics().contains("India"));
    }

    @Test
    public void dashboardEventsArriveWithTheirParameters() throws Exception {
        FirebaseUser user = signUp("Asha", "asha@example.org");
        DashboardNew dashboard = dashboard();
        // Clicking the Learn tab should log FeatureClicked with feature_clicked set to
        // "BottomTabLearn" and the user's uid.
        dashboard.findViewById(R.id.navigation_word).performClick();

        Bundle opened = lastEvent("DashboardOpened"), clicked = lastEvent("FeatureClicked");
        assertEquals(user.getUid(), opened.getString("user_id"));
        assertEquals("BottomTabLearn", clicked.getString("feature_clicked"));
        assertEquals(user.getUid(), clicked.getString("user_id"));
    }

    private static RemoteMessage push(String title, String body) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("body", body);
        // All three fields go in as data rather than as a notification payload, and RemoteMessage
        // reads them from the bundle.
        data.putString("notification_type", "1");
        return new RemoteMessage(data);
    }

    private static DashboardNew dashboard() throws Exception {
        Robolectric.buildActivity(SplashScreen.class).setup();
        // The splash starts its next screen asynchronously; peek leaves the intent in the queue,
        // so startNext can still use it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DashboardNew dashboard = (DashboardNew) startNext();
        // Lets the dashboard's startup work (token write, topic subscription, events) run before
        // the caller asserts.
        idle();
        return dashboard;
    }
}
