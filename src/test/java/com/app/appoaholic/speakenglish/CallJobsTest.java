/*
 * Exercises practice calls between two users in one process through Robolectric. This user drives
 * the real screens: registration, dashboard, call, incoming call, history and favourites. The
 * partner is simulated by writing the partner app's records into the Realtime Database and
 * Firestore and by joining a second RtcEngine to the same channel. openDashboard stores the
 * dashboard controller and this user's uid in fields that every call helper reads. placeCall,
 * partnerAnswers and partnerHangsUp must run in that order, each using the callScreen or
 * partnerEngine the step before set. Started activities are consumed from the application shadow
 * one intent at a time, so expectStarted checks only the next one.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.RegistrationActivity;
import com.app.appoaholic.speakenglish.app.model.CallHistoryEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.app.appoaholic.speakenglish.app.services.MyJobService;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CallRequestHandler;
import com.app.appoaholic.speakenglish.app.util.InAppConstants;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.views.activity.CallHistoryActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.FavouriteCallActivity;
import com.app.appoaholic.speakenglish.app.views.activity.GenderSelectionActivity;
import com.app.appoaholic.speakenglish.app.views.activity.PremiumNewActivity;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.app.views.fragment.GenderReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.UserReviewDialog;
import com.app.appoaholic.speakenglish.app.views.fragment.customview.DashboardBannerView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Practice calls between two users in one process: this user goes through the app's screens, the
 * partner is played by writing what the partner's app writes into the Realtime Database and
 * Firestore, and by a second Agora engine in the same channel.
 */
public class CallJobsTest extends AppTestBase {
    /**
     * Fixed uid of the simulated partner; it is the key of the partner's presence, call request,
     * report, rating and favourite nodes.
     */
    private static final String PARTNER = "partnerUid42";

    /**
     * Replaced by openDashboard and restartApp; helpers always act on the most recent dashboard.
     */
    private ActivityController<DashboardNew> dashboard;
    /**
     * Set by placeCall and read by partnerAnswers and partnerHangsUp; null until a call is placed.
     */
    private ActivityController<CallScreenActivityNew> callScreen;
    /**
     * Set by joinPartnerEngine; partnerHangsUp leaves the channel with it.
     */
    private RtcEngine partnerEngine;
    /**
     * This user's uid, set at the end of openDashboard; paths built from it before then would
     * contain null.
     */
    private String me;
    /**
     * Events the partner's engine reported, "joined" or "left"; JUnit builds a new instance per
     * test, so the list starts empty each time.
     */
    private final List<String> partnerSaw = new ArrayList<>();

    /**
     * JUnit runs AppTestBase.startHost before this, so backend and statics are already reset when
     * the call state is cleared here.
     */
    @Before
    public void callHost() {
        // The microphone permission is granted up front so the call screens can go ahead without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Destroys any engine an earlier test created, and the static references below are cleared
        // so no screen from that test is still found.
        RtcEngine.destroy();
        BaseActivity.mRtcEngine = null;
        CallScreenActivityNew.instance = null;
        IncomingCallScreenActivity.instance = null;
        // Every test starts at Beginner; several assert that the level is kept or changed from
        // there.
        AppConstant.SELECTED_LEVEL = AppConstant.SpeakerLevel.Beginner;
    }

    @Test
    public void onlineToggleWritesAndRemovesPresence() throws Exception {
        openDashboard();
        TextView status = dashboard.get().findViewById(R.id.tv_status);
        // The first tap puts the user online and writes presence under this user's uid.
        click(dashboard.get().findViewById(R.id.toggle_status));
        Map<?, ?> presence = (Map<?, ?>) read(AppConstant.DB_USER_STATUS + "/" + me);
        // The presence carries the status and the level from SELECTED_LEVEL, which callHost set to
        // Beginner.
        assertEquals(2L, presence.get("status"));
        assertEquals("Beginner", presence.get("level"));
        assertEquals("Online", status.getText().toString());
        // Going online also sets launch_call in the app's local store.
        assertTrue(MyApplication.getTinyDB().getBoolean("launch_call"));

        // A second tap goes offline: the whole presence node is removed, so reading it gives null.
        click(dashboard.get().findViewById(R.id.toggle_status));
        assertNull(read(AppConstant.DB_USER_STATUS + "/" + me));
        assertEquals("Offline", status.getText().toString());
    }

    @Test
    public void presenceJobKeepsARecentUserAndRemovesOneWhoLeft() throws Exception {
        openDashboard();
        click(dashboard.get().findViewById(R.id.toggle_status));
        // The app is opened again while online: the dashboard schedules the presence job.
        dashboard = Robolectric.buildActivity(DashboardNew.class).setup();
        idle();
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Some started-service intents have no component; they are skipped until the job's
        // explicit intent comes up, and running out would leave job null.
        while (job.getComponent() == null) {
            job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertEquals(MyJobService.class.getName(), job.getComponent().getClassName());

        // Run at once, it finds the app just seen, so it leaves the presence and checks again later.
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 1);
        idle();
        assertEquals(2L, read(AppConstant.DB_USER_STATUS + "/" + me + "/status"));
        // The check flag stays set, so the job will look again later.
        assertTrue(new SharedData(RuntimeEnvironment.getApplication()).isCheckOnlineStatus());

        // The process dies without onDestroy: its online clock stops, and the job runs later.
        Field clock = DashboardNew.class.getDeclaredField("onlineTimer");
        clock.setAccessible(true);
        ((Timer) clock.get(dashboard.get())).cancel();
        // Waits in real time, which idling the looper would not advance; the second run, start id
        // 2, then finds the presence stale.
        Thread.sleep(3100);
        Robolectric.buildService(MyJobService.class, job).create().startCommand(0, 2);
        idle();
        // The stale presence is removed and the check flag cleared, so the job stops rescheduling
        // itself.
        assertNull(read(AppConstant.DB_USER_STATUS + "/" + me));
        assertFalse(new SharedData(RuntimeEnvironment.getApplication()).isCheckOnlineStatus());
    }

    @Test
    public void presenceJobRunsUntilItsStatusWriteIsDone() throws Exception {
        signUp("Asha", "asha@example.org");
        // Sets the flag the job reads before it touches presence.
        new SharedData(RuntimeEnvironment.getApplication()).setShouldCheckOnlineStatus(true);
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();
        // The tag extra is passed the way the job dispatcher passes it, so the service takes its
        // presence path.
        job.onStartCommand(new Intent().putExtra("com.firebase.jobdispatcher.TAG", "presence"), 0, 1);
        // The status write is on its way: the job's service keeps running until it is stored.
        assertFalse(shadowOf(job).isStoppedBySelf());
        // Running the looper completes the write; only then does the service stop itself and clear
        // the flag.
        idle();
        assertTrue(shadowOf(job).isStoppedBySelf());
        assertFalse(new SharedData(RuntimeEnvironment.getApplication()).isCheckOnlineStatus());
    }

    @Test
    public void callNowCallsAnOnlinePartnerWhoAnswers() throws Exception {
        openDashboard();
        // The partner is online as a male Beginner, so a Beginner call can find him.
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        CallScreenActivityNew call = placeCall();
        // The call request is written on the partner's node: id is this user, s is 0, the ringing
        // status partnerRings also writes.
        Map<?, ?> request = (Map<?, ?>) read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER);
        assertEquals(me, request.get("id"));
        assertEquals(0L, request.get("s"));
        // The title shows the partner's profile name, since his profile has nameEnabled set.
        assertEquals("Ravi", call.getSupportActionBar().getTitle().toString());

        // The partner joins the channel named in the request's n field.
        partnerAnswers((String) request.get("n"));
        // The partner's engine saw this user join, so both are in the same channel.
        assertTrue(partnerSaw.contains("joined"));
        // Once connected, the hang-up button reads End Call.
        assertEquals("End Call", ((TextView) call.findViewById(R.id.hangupButton)).getText().toString());
    }

    @Test
    public void higherLevelsAndGenderFilterStayLockedWithoutPurchase() throws Exception {
        openDashboard();
        // Intermediate is locked without a purchase, so tapping it opens the restriction dialog.
        click(dashboard.get().findViewById(R.id.tv_intermediate));
        Dialog restriction = ShadowDialog.getLatestDialog();
        assertTrue(restriction.isShowing());
        // The dialog's get-it-now button opens the premium screen.
        click(restriction.findViewById(R.id.ln_getitNow));
        assertStarted(PremiumNewActivity.class);
        click(dashboard.get().findViewById(R.id.tv_advance));
        // Advance opens its own restriction dialog, a different object from the first.
        assertTrue(ShadowDialog.getLatestDialog() != restriction && ShadowDialog.getLatestDialog().isShowing());

        // The female filter is also locked: it opens the premium screen and the Any choice stays
        // checked.
        click(dashboard.get().findViewById(R.id.rb_female));
        assertStarted(PremiumNewActivity.class);
        assertTrue(((RadioButton) dashboard.get().findViewById(R.id.rb_any)).isChecked());

        // "Call now" still calls at Beginner, without a gender filter.
        click(dashboard.get().findViewById(R.id.btn_callNow));
        // With no filter bought, the call intent carries no CallGender extra and the level is
        // still Beginner.
        assertNull(expectStarted(CallScreenActivityNew.class).getStringExtra("CallGender"));
        assertEquals(AppConstant.SpeakerLevel.Beginner, AppConstant.SELECTED_LEVEL);
    }

    @Test
    public void boughtGenderFilterCallsThatGenderAndAsksAboutAWrongGender() throws Exception {
        openDashboard();
        // Seeds both the store listing and the billing cache, so the gender filter counts as
        // bought.
        ownOnPlay(InAppConstants.FeatureID.GENDER, "gender_subscription_week");
        // A female partner is online, matching the filter chosen next.
        partnerOnline(AppConstant.DB_USER_STATUS, "F");
        click(dashboard.get().findViewById(R.id.rb_female));
        assertTrue(((RadioButton) dashboard.get().findViewById(R.id.rb_female)).isChecked());
        connectCall();
        // The call screen was started with CallGender set to F.
        assertEquals("F", callScreen.get().getIntent().getStringExtra("CallGender"));
        partnerHangsUp();
        // The review dialog's fragment tag is the class's toString(), including the class prefix,
        // so it is looked up the same way.
        DialogFragment review = (DialogFragment) dashboard.get().getSupportFragmentManager().findFragmentByTag(GenderReviewDialog.class.toString());
        click(review.getView().findViewById(R.id.tv_wrong_gender));
        // A wrong-gender report removes the partner's presence and counts one report under the
        // partner's node keyed by this user.
        assertNull(read(AppConstant.DB_USER_STATUS + "/" + PARTNER));
        assertEquals(1L, read(AppConstant.DB_REPORT_PREMIUM_WRONG_GENDER + "/" + PARTNER + "/" + me));
    }

    @Test
    public void usedUpFreeCallsShowTheAdCountdownBeforeTheCall() throws Exception {
        openDashboard();
        // A call count of 0 means no free calls are left, so the next call waits through the ad
        // countdown.
        MyApplication.getTinyDB().putInt("call_count", 0);
        click(dashboard.get().findViewById(R.id.btn_callNow));
        final TextView proceed = ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue);
        // The countdown starts at five seconds and is shown in the button label.
        assertEquals("Continue Call (5 secs)", proceed.getText().toString());
        // A tap during the countdown starts nothing.
        click(proceed);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // waitFor keeps idling in real time until the label drops its countdown.
        waitFor(() -> "Continue Call".contentEquals(proceed.getText()));
        click(proceed);
        assertStarted(CallScreenActivityNew.class);
        // The count of 0 becomes 1 once the call goes ahead after the ad.
        assertEquals(1, MyApplication.getTinyDB().getInt("call_count"));
    }

    @Test
    public void incomingCallRingsDeclineEndsItAndAnswerJoinsTheCallersChannel() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        ActivityController<IncomingCallScreenActivity> ringing = partnerRings("partnerChannel1");
        // A regular user sees no caller name on the ringing screen;
        // adminSeesTheCallersNameAndCountry checks the other case.
        assertEquals("", ((TextView) ringing.get().findViewById(R.id.remoteUser)).getText().toString());
        click(ringing.get().findViewById(R.id.declineButton));
        // Declining writes status 3 on the partner's request and finishes the ringing screen.
        assertEquals(3L, read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER + "/s"));
        assertTrue(ringing.get().isFinishing());
        // The declined screen is destroyed so it no longer reacts to the next request.
        ringing.destroy();

        // The partner joins the channel first, so this user finds him there when answering.
        joinPartnerEngine("partnerChannel2");
        ringing = partnerRings("partnerChannel2");
        click(ringing.get().findViewById(R.id.answerButton));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The answer intent names the caller through CALL_ID.
        assertEquals(PARTNER, answer.getStringExtra("CALL_ID"));
        ringing.destroy();
        // The dashboard is stopped as it would be behind the call screen.
        dashboard.pause().stop();
        callScreen = Robolectric.buildActivity(CallScreenActivityNew.class, answer).setup();
        // The remaining-time layout shows only once the call is connected.
        waitFor(() -> callScreen.get().findViewById(R.id.remaingLayout).isShown());
        idle();
        // Answering sets the partner's request status to 1, the connected status partnerAnswers
        // also writes.
        assertEquals(1L, read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER + "/s"));
        assertTrue(partnerSaw.contains("joined"));

        // The one who answered reviews the caller too: here a wrong-gender report.
        partnerHangsUp();
        View review = reviewDialog().getView();
        click(review.findViewById(R.id.tv_report_wronggender));
        click(review.findViewById(R.id.btn_submit_report));
        // The wrong-gender report is stored under the partner and holds this user's uid.
        assertEquals(me, read(AppConstant.FS_USER_WRONG_GENDER_REPORT + "/" + PARTNER));
        // An answered call uses no outgoing call of the day's 5.
        assertEquals(5L, FirebaseFirestore.getInstance().collection("CallStatusRecords").document(me).get().getResult().getData().get("outgoingCallCount"));
    }

    @Test
    public void adminSeesTheCallersNameAndCountry() throws Exception {
        openDashboard();
        // Marks this user as the admin, who sees more about a caller.
        AppConstant.isThisMe = true;
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        ActivityController<IncomingCallScreenActivity> ringing = partnerRings("partnerChannel");
        // The admin sees the profile name with the country from the partner's presence, np shown
        // as Nepal.
        assertEquals("Ravi(Nepal)", ((TextView) ringing.get().findViewById(R.id.remoteUser)).getText().toString());
        ringing.destroy();
    }

    @Test
    public void endedCallIsRecordedListedInHistoryAndReconnectNeedsItsPurchase() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        connectCall();
        // Sixty looper seconds pass, so the call lasts one minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Ending the call sets the partner's request to status 3, and the partner's engine sees
        // this user leave.
        click(callScreen.get().findViewById(R.id.callButtonLayout));
        assertEquals(3L, read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER + "/s"));
        assertTrue(partnerSaw.contains("left"));

        // The Beginner counters record one call placed, one connected, and 60 seconds.
        Map<?, ?> counts = (Map<?, ?>) read(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + me + "/Beginner");
        assertEquals(1L, counts.get("callCountAll"));
        assertEquals(1L, counts.get("callCountSuccess"));
        assertEquals(60L, counts.get("callDuration"));
        // One whole pulse used of the day's 5 calls and 600 seconds.
        Map<String, Object> quota = FirebaseFirestore.getInstance().collection("CallStatusRecords").document(me).get().getResult().getData();
        // 5 − 1 = 4 calls and 600 − 60 = 540 seconds remain.
        assertEquals(4L, quota.get("outgoingCallCount"));
        assertEquals(540L, quota.get("remainingFreeDuration"));
        assertEquals(2, MyApplication.getTinyDB().getInt("call_count"));

        NavigationView drawer = dashboard.get().findViewById(R.id.nav_view);
        // The drawer item is selected on the activity directly, and startNext opens the history
        // screen it asked for.
        dashboard.get().onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_callhistory));
        Activity history = startNext();
        idle();
        View row = firstRow(history.findViewById(R.id.rv_calllist));
        // The 60-second call is shown as one minute and zero seconds, with two spaces between the
        // parts.
        assertEquals("1 min  0 secs", ((TextView) row.findViewById(R.id.tv_duration)).getText().toString());
        // Reconnecting from history without the purchase opens the premium screen.
        click(row.findViewById(R.id.ln_callLayout));
        assertStarted(PremiumNewActivity.class);

        // After the reconnect feature is owned, the same row starts a call back to the partner.
        ownOnPlay(InAppConstants.FeatureID.RECONNECT, "reconnect_subscription");
        click(row.findViewById(R.id.ln_callLayout));
        Intent reconnect = expectStarted(CallScreenActivityNew.class);
        assertEquals(PARTNER, reconnect.getStringExtra("otherID"));
    }

    @Test
    public void reviewAfterACallReportsAbuseWithTheRating() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        connectCall();
        partnerHangsUp();
        View review = reviewDialog().getView();
        ((RatingBar) review.findViewById(R.id.rb_userrating)).setRating(2);
        click(review.findViewById(R.id.tv_report_abusive));
        click(review.findViewById(R.id.btn_submit_report));
        FirebaseFirestore store = FirebaseFirestore.getInstance();
        // The abuse report is stored under the partner's collection in a document keyed by this
        // user, with this user's name.
        Map<String, Object> abuse = store.collection("SpeakEnglish").document("AbusiveFeedback").collection(PARTNER).document(me).get().getResult().getData();
        assertEquals("Asha", abuse.get("name"));
        Map<String, Object> rating = store.collection("RatingReview").document(PARTNER).get().getResult().getData();
        // After this first review the partner has one rating, one abuse report and a total rating
        // of 2.0.
        assertEquals(1L, rating.get("ratingCount"));
        assertEquals(1L, rating.get("totalAbuse"));
        assertEquals(2.0, (Double) rating.get("totalRating"), 0.001);
        // The review dialog is gone once the report is submitted.
        assertNull(reviewDialogIfShown());
    }

    @Test
    public void usedUpTalkTimeRefusesCallsUntilTheBackendRecordsAPurchase() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        connectCall();
        // Six hundred looper seconds use up all of the day's free talk time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        click(callScreen.get().findViewById(R.id.callButtonLayout));
        callScreen.pause().stop().destroy();
        // The dashboard comes back after the call screen is destroyed.
        dashboard.restart().resume();
        // Going online with no time left shows the no-time toast and the premium screen, and no
        // presence is written.
        click(dashboard.get().findViewById(R.id.toggle_status));
        assertEquals(CallRequestHandler.MSG_NO_TIME_LEFT, ShadowToast.getTextOfLatestToast());
        assertStarted(PremiumNewActivity.class);
        assertNull(read(AppConstant.DB_USER_STATUS + "/" + me));

        // The next start reads the day's record from the backend: the used call and time count.
        restartApp();
        // The restarted dashboard shows 4 calls left and 0 seconds.
        assertEquals("4", ((TextView) dashboard.get().findViewById(R.id.tv_callrecord_count)).getText().toString());
        assertEquals("0", ((TextView) dashboard.get().findViewById(R.id.tv_callrecord_duration)).getText().toString());
        // Call now is also refused while no time is left.
        click(dashboard.get().findViewById(R.id.btn_callNow));
        assertStarted(PremiumNewActivity.class);

        // Records a purchase for this user through the app's own API client; the backend updates
        // the day's record.
        assertTrue(APIClient.getInstance().updateCallRecordDataPurchased(me, "2").execute().isSuccessful());
        restartApp();
        // The next start reads 60 seconds from the updated record, and a call can be placed again.
        assertEquals("60", ((TextView) dashboard.get().findViewById(R.id.tv_callrecord_duration)).getText().toString());
        click(dashboard.get().findViewById(R.id.btn_callNow));
        assertStarted(CallScreenActivityNew.class);
    }

    @Test
    public void callsWhoseUsageCouldNotBePushedAreEachCounted() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        // Until the backend writes the day's record again, the app can't update it.
        FirebaseFirestore.getInstance().collection("CallStatusRecords").document(me).delete();
        // Three calls follow, two before a restart and one after it; each must be counted even
        // though the record is missing while they run.
        connectCall();
        partnerHangsUp();
        connectCall();
        partnerHangsUp();
        restartApp();
        connectCall();
        partnerHangsUp();
        Map<String, Object> quota = FirebaseFirestore.getInstance().collection("CallStatusRecords").document(me).get().getResult().getData();
        // 5 − 3 = 2 calls remain, and the free time stands at 540 seconds.
        assertEquals(2L, quota.get("outgoingCallCount"));
        assertEquals(540L, quota.get("remainingFreeDuration"));
    }

    @Test
    public void genderChosenOnFirstVisitIsSavedAndSentWithPresence() throws Exception {
        openDashboard();
        // One looper second lets the gender screen, posted after the dashboard opens, be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ActivityController<GenderSelectionActivity> gender = Robolectric.buildActivity(GenderSelectionActivity.class,
                expectStarted(GenderSelectionActivity.class)).setup();
        // Saving with no gender chosen keeps the screen open.
        click(gender.get().findViewById(R.id.tv_saveGender));
        assertFalse(gender.get().isFinishing());
        click(gender.get().findViewById(R.id.rl_femaleLayout));
        click(gender.get().findViewById(R.id.tv_saveGender));
        assertTrue(gender.get().isFinishing());
        // The chosen gender is saved on the user's profile node.
        assertEquals("F", read(AppConstant.DB_USER + "/" + me + "/gender"));

        click(dashboard.get().findViewById(R.id.toggle_status));
        // Going online afterwards sends the gender with the presence.
        assertEquals("F", read(AppConstant.DB_USER_STATUS + "/" + me + "/gender"));
    }

    @Test
    public void favouriteCallersAreAddedFromHistoryRenamedAndDeleted() throws Exception {
        openDashboard();
        pastCallWithPartner();
        // The partner's device token is stored, so adding him as a favourite can succeed.
        Map<String, Object> token = new HashMap<>();
        token.put("fcmToken", "partner-device-token");
        FirebaseFirestore.getInstance().collection("FCMTokens").document(PARTNER).set(token);

        click(dashboard.get().findViewById(R.id.rl_FavoriteCallerLayout));
        ActivityController<FavouriteCallActivity> favourites = Robolectric.buildActivity(FavouriteCallActivity.class,
                expectStarted(FavouriteCallActivity.class)).setup();
        idle();
        // The empty-favourites layout is shown before anyone is added.
        assertTrue(favourites.get().findViewById(R.id.noFavouriteCallerLayout).isShown());

        // Adding the same partner twice gives one row with the second nickname, so a repeat
        // renames rather than duplicates.
        addFavourite(favourites, "Ravi");
        addFavourite(favourites, "Ravi from Nepal");
        RecyclerView list = favourites.get().findViewById(R.id.wordRecycler);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = firstRow(list);
        assertEquals("Ravi from Nepal", ((TextView) row.findViewById(R.id.tv_wordName)).getText().toString());
        // The partner's followers collection holds this user with the partner's device token.
        Map<String, Object> follower = FirebaseFirestore.getInstance().collection("SpeakEnglish").document("FavouritesFollowers")
                .collection(PARTNER).document(me).get().getResult().getData();
        assertEquals("partner-device-token", follower.get("fcmToken"));

        // Deleting through the confirm dialog brings back the empty layout and empties this user's
        // favourites in Firestore.
        click(row.findViewById(R.id.iv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete));
        assertTrue(favourites.get().findViewById(R.id.noFavouriteCallerLayout).isShown());
        QuerySnapshot left = FirebaseFirestore.getInstance().collection("SpeakEnglish").document("FavouritesCaller").collection(me).get().getResult();
        assertTrue(left.isEmpty());
    }

    @Test
    public void favouriteWithoutADeviceTokenIsNotAddedAndTheWaitEnds() throws Exception {
        openDashboard();
        pastCallWithPartner();
        click(dashboard.get().findViewById(R.id.rl_FavoriteCallerLayout));
        ActivityController<FavouriteCallActivity> favourites = Robolectric.buildActivity(FavouriteCallActivity.class,
                expectStarted(FavouriteCallActivity.class)).setup();
        idle();
        addFavourite(favourites, "Ravi");
        // Without a device token the add fails: the progress dialog is removed, so the wait ends,
        // and an error toast is shown.
        assertNull(favourites.get().getSupportFragmentManager().findFragmentByTag("ProgressDialog"));
        assertEquals(favourites.get().getString(R.string.some_thing_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(favourites.get().findViewById(R.id.noFavouriteCallerLayout).isShown());
    }

    @Test
    public void aCallPickedInTheFavouritesHistoryReturnsToFavouritesWhileAnotherHistoryIsOpen() throws Exception {
        openDashboard();
        pastCallWithPartner();
        // One history is open in pick mode for favourites and a second one normally; picking in
        // the first must finish only that one.
        Activity picker = Robolectric.buildActivity(CallHistoryActivity.class, new Intent().putExtra("from", "FavouriteCaller")).setup().get();
        Activity history = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        idle();
        click(firstRow(picker.findViewById(R.id.rv_calllist)).findViewById(R.id.ln_favLayout));
        // The picker finishes while the plain history stays open.
        assertTrue(picker.isFinishing());
        assertFalse(history.isFinishing());
    }

    @Test
    public void aRefusedAdvanceTapKeepsIntermediateForTheNextCall() throws Exception {
        openDashboard();
        // Twenty successful Beginner calls are seeded before a restart, so the new dashboard reads
        // them when the levels are tapped.
        Map<String, Object> beginner = new HashMap<>();
        beginner.put("callCountSuccess", 20L);
        write(AppConstant.SUCCESSFUL_CALL_COUNT + "/" + me + "/Beginner", beginner);
        restartApp();
        click(dashboard.get().findViewById(R.id.tv_intermediate));
        click(dashboard.get().findViewById(R.id.tv_advance));
        // Advance is refused: its dialog is dismissed without buying.
        ShadowDialog.getLatestDialog().dismiss();
        click(dashboard.get().findViewById(R.id.btn_callNow));
        assertStarted(CallScreenActivityNew.class);
        // The next call keeps Intermediate, the last level that was accepted.
        assertEquals(AppConstant.SpeakerLevel.Intermediate, AppConstant.SELECTED_LEVEL);
    }

    @Test
    public void aSecondAbuseReportOnTheSamePartnerIsNotCountedAgain() throws Exception {
        openDashboard();
        partnerOnline(AppConstant.DB_USER_STATUS, "M");
        for (int call = 0; call < 2; call++) {
            // The second call needs a restart to get a new dashboard and a fresh call record.
            if (call > 0) restartApp();
            connectCall();
            partnerHangsUp();
            View review = reviewDialog().getView();
            click(review.findViewById(R.id.tv_report_abusive));
            click(review.findViewById(R.id.btn_submit_report));
        }
        Map<String, Object> rating = FirebaseFirestore.getInstance().collection("RatingReview").document(PARTNER).get().getResult().getData();
        // Both reviews count as ratings, but the second abuse report on the same partner adds no
        // abuse.
        assertEquals(2L, rating.get("ratingCount"));
        assertEquals(1L, rating.get("totalAbuse"));
    }

    @Test
    public void aClosedDashboardNoLongerAnswersCallRequests() throws Exception {
        openDashboard();
        // The first dashboard is destroyed, and restartApp opens a second one.
        dashboard.pause().stop().destroy();
        restartApp();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A ringing request is written on this user's node.
        write(AppConstant.DB_CALLREQUEST_STATUS + "/" + me, request(0, "channel7"));
        assertStarted(IncomingCallScreenActivity.class);
        // Only the live dashboard answers it: exactly one incoming screen is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void expertBannerEnrolsTheUserAndCallsAnOnlineExpert() throws Exception {
        // Published before the app starts and read at the restart, so the dashboard shows the
        // expert banner.
        FirebaseRemoteConfig.publish("adsType", AppConstant.BannerType.Expert.name());
        openDashboard();
        restartApp();
        // Cleared again here, since this key is not reset by an After method.
        FirebaseRemoteConfig.publish("adsType", null);
        // The partner is online as an expert, under the experts' presence node.
        partnerOnline(AppConstant.EXPERTS_USER_STATUS, "M");
        DashboardBannerView banner = dashboard.get().findViewById(R.id.dashboardBanner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        click(banner.getChildAt(0));
        // Accepting the dialog enrols this user as an agent, and the call screen is started.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_eps_ok));
        assertTrue(MyApplication.isUserAgent());
        callScreen = Robolectric.buildActivity(CallScreenActivityNew.class, expectStarted(CallScreenActivityNew.class)).setup();
        idle();
        // The call request on the expert's node names this user.
        assertEquals(me, read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER + "/id"));
    }

    @Test
    public void aBannerWhoseScreenClosedBeforeItsDataArrivedLoadsNoImage() throws Exception {
        Map<String, Object> banner = new HashMap<>();
        banner.put("imageUrl", "http://127.0.0.1/banner.png");
        banner.put("clickUrl", "http://127.0.0.1/");
        // Banner settings under the app config node, with local image and click URLs.
        write(AppConstant.APP_CONFIG + "/" + AppConstant.BannerType.InHouseAds.name(), banner);
        // A plain Activity hosts the banner view.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        DashboardBannerView view = new DashboardBannerView(screen.get(), null);
        view.initView(AppConstant.BannerType.InHouseAds.name());
        // The host is destroyed before the looper delivers the banner data.
        screen.pause().stop().destroy();
        idle();
        // No image is loaded into a banner whose screen is already gone.
        assertNull(((ImageView) view.findViewById(R.id.iv_bannerImage)).getDrawable());
    }

    // ---- helpers ----

    /** A new user registers and reaches the dashboard, as from the registration screen. */
    private void openDashboard() throws Exception {
        // Registers through the real registration screen with fixed name, email and password.
        Activity registration = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        ((EditText) registration.findViewById(R.id.et_name)).setText("Asha");
        ((EditText) registration.findViewById(R.id.et_email)).setText("asha@example.org");
        ((EditText) registration.findViewById(R.id.et_password)).setText("secret1");
        click(registration.findViewById(R.id.btn_register));
        final Intent[] next = new Intent[1];
        // The assignment inside the condition consumes the started intent, so the same intent is
        // checked below.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DashboardNew.class.getName(), next[0].getComponent().getClassName());
        dashboard = Robolectric.buildActivity(DashboardNew.class, next[0]).setup();
        idle();
        // This user's uid is taken from the dashboard's signed-in user and kept for building
        // paths.
        me = dashboard.get().firebaseUser.getUid();
    }

    /**
     * What Play would have reported: the product in the app's cached store listing, and its
     * purchase in the billing library's cache (this host has no Play Store to buy from).
     */
    private static void ownOnPlay(InAppConstants.FeatureID feature, String productId) {
        PremiumFeatureEntity product = new PremiumFeatureEntity();
        product.setId(productId);
        product.setFeatureID(feature.getValue());
        // The store listing is saved as a JSON list of one product carrying the feature's id.
        MyApplication.getTinyDB().putString("inappListing", new Gson().toJson(Collections.singletonList(product)));
        // The billing cache key is built from the package name; its value holds the product id and
        // purchase data.
        String cache = RuntimeEnvironment.getApplication().getPackageName() + "_preferences.subscriptions.cache.v2_6";
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(cache, productId + ">>>>>{\"productId\":\"" + productId + "\"}>>>>>signature")
                .putString(cache + ".version", String.valueOf(System.nanoTime())).commit();
    }

    /** The app is started again: the splash screen reads the day's call record and opens a new dashboard. */
    private void restartApp() throws Exception {
        // Clears earlier intents so the wait below sees only what the splash starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(SplashScreen.class).setup();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DashboardNew.class.getName(), next[0].getComponent().getClassName());
        dashboard = Robolectric.buildActivity(DashboardNew.class, next[0]).setup();
        idle();
    }

    /** The partner's app: a profile with the name shown, then online (as a learner or an expert). */
    private void partnerOnline(String presenceNode, String gender) {
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ravi");
        user.put("nameEnabled", true);
        user.put("active", true);
        user.put("gender", gender);
        write(AppConstant.DB_USER + "/" + PARTNER, user);
        Map<String, Object> presence = new HashMap<>();
        presence.put("country", "np");
        // Status 2 is the value the app writes for this user when online, as
        // onlineToggleWritesAndRemovesPresence shows.
        presence.put("status", 2);
        presence.put("level", "Beginner");
        presence.put("gender", gender);
        write(presenceNode + "/" + PARTNER, presence);
    }

    /** Taps "call now" on the Practice tab and opens the call screen the app asks for. */
    private CallScreenActivityNew placeCall() {
        click(dashboard.get().findViewById(R.id.btn_callNow));
        Intent intent = expectStarted(CallScreenActivityNew.class);
        // The dashboard is stopped, as it would be behind the call screen.
        dashboard.pause().stop();
        callScreen = Robolectric.buildActivity(CallScreenActivityNew.class, intent).setup();
        idle();
        return callScreen.get();
    }

    private void connectCall() throws Exception {
        placeCall();
        // The channel is read from the request placeCall wrote on the partner's node.
        partnerAnswers((String) read(AppConstant.DB_CALLREQUEST_STATUS + "/" + PARTNER + "/n"));
    }

    /** The partner's app answers: joins the request's channel and writes "connected" on the caller's node. */
    private void partnerAnswers(String channel) throws Exception {
        joinPartnerEngine(channel);
        // Status 1 written on this user's node tells the call screen the partner is connected.
        write(AppConstant.DB_CALLREQUEST_STATUS + "/" + me, request(1, channel));
        // Waits until the call screen shows its connected layout.
        waitFor(() -> callScreen.get().findViewById(R.id.remaingLayout).isShown());
        idle();
    }

    /** The partner leaves the channel; the call screen ends the call and the dashboard comes back. */
    private void partnerHangsUp() {
        // Twenty looper seconds of call pass before the partner leaves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // The partner leaving the channel is what makes the call screen end the call.
        partnerEngine.leaveChannel();
        idle();
        assertTrue(callScreen.get().isFinishing());
        callScreen.pause().stop().destroy();
        // The dashboard comes back to the front; the short idle lets a posted review dialog
        // appear.
        dashboard.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void joinPartnerEngine(String channel) throws Exception {
        // The handler records what the partner's engine sees in partnerSaw.
        partnerEngine = RtcEngine.create(RuntimeEnvironment.getApplication(), "app", new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                partnerSaw.add("joined");
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                partnerSaw.add("left");
            }
        });
        // Joins the named channel; partnerAnswers calls this first, so the partner is there when
        // the call connects.
        partnerEngine.joinChannel("token", channel, "", 0);
    }

    /** The partner's call screen writes a ringing request on this user's node. */
    private ActivityController<IncomingCallScreenActivity> partnerRings(String channel) {
        // Status 0 is the ringing request; the dashboard must start an incoming screen naming the
        // partner.
        write(AppConstant.DB_CALLREQUEST_STATUS + "/" + me, request(0, channel));
        Intent ring = expectStarted(IncomingCallScreenActivity.class);
        assertEquals(PARTNER, ring.getStringExtra("CallerID"));
        ActivityController<IncomingCallScreenActivity> screen = Robolectric.buildActivity(IncomingCallScreenActivity.class, ring).setup();
        idle();
        return screen;
    }

    /**
     * The three fields a call request holds: caller id, status s and channel name n.
     */
    private static Map<String, Object> request(int status, String channel) {
        Map<String, Object> request = new HashMap<>();
        request.put("id", PARTNER);
        request.put("s", status);
        request.put("n", channel);
        return request;
    }

    private DialogFragment reviewDialog() {
        DialogFragment review = reviewDialogIfShown();
        assertNotNull("no review dialog", review);
        return review;
    }

    private DialogFragment reviewDialogIfShown() {
        // Null when no review dialog is showing; the tag is the class's toString().
        return (DialogFragment) dashboard.get().getSupportFragmentManager().findFragmentByTag(UserReviewDialog.class.toString());
    }

    /** One earlier call with the partner in this user's call history. */
    private void pastCallWithPartner() {
        // A 75-second call with the partner, stored as document 1 of this user's call history.
        CallHistoryEntity past = new CallHistoryEntity();
        past.setOtherID(PARTNER);
        past.setDuration(75);
        past.setHangupCondition("EndedByMe");
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("CallHistory").collection(me).document("1").set(past);
    }

    /** Picks the partner's call from the history in pick mode and gives a nickname. */
    private void addFavourite(ActivityController<FavouriteCallActivity> favourites, String nickname) {
        click(favourites.get().findViewById(R.id.btn_addCallers));
        // The favourites screen asks for the history with startActivityForResult; its intent opens
        // the picker.
        Intent pick = shadowOf(favourites.get()).getNextStartedActivityForResult().intent;
        Activity history = Robolectric.buildActivity(CallHistoryActivity.class, pick).setup().get();
        idle();
        click(firstRow(history.findViewById(R.id.rv_calllist)).findViewById(R.id.ln_favLayout));
        // The picker's result is handed back to the favourites screen by hand, which then asks for
        // a nickname.
        shadowOf(favourites.get()).receiveResult(pick, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_nickname)).setText(nickname);
        click(name.findViewById(R.id.btn_save));
    }

    /** A tap, then the main looper's turn that follows it. */
    private static void click(View view) {
        // The idle that follows lets any work the tap posted run before the next check.
        view.performClick();
        idle();
    }

    private static View firstRow(RecyclerView list) {
        // Measures and lays out the list at 1080 by 1920 so its rows exist; before layout it has
        // no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Null when the list is empty.
        return list.getChildAt(0);
    }

    private static Intent expectStarted(Class<? extends Activity> type) {
        // Consumes the next started intent; if it is of another type the assertion fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started, expected " + type.getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertStarted(Class<? extends Activity> type) {
        expectStarted(type);
    }

    private static void write(String path, Object value) {
        // idle() lets the write and the listeners it fires run before the test goes on.
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    private static Object read(String path) {
        // Null when nothing is stored at that path.
        return snapshot(FirebaseDatabase.getInstance().getReference(path)).getValue();
    }
}
