/*
 * Robolectric tests that drive the admin portal through its views, against Firebase data that each
 * test writes first. femaleUser writes a user's profile and status and then signs out. openPortal
 * calls signUp for the owner, registers a billing product and its plan document, runs the splash
 * screen into the dashboard and opens the portal from the drawer. Each test clicks portal views,
 * then checks the Realtime Database, Firestore, Storage, local payment records, toasts or started
 * activities. row lays out a list so its rows exist.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.paytm.PaytmRecordEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The admin portal, the one place a test signs in as the owner. */
public class AdminPortalTest extends AppTestBase {

    /** Also the mend BlockedUserProfileFragment.java:409-419: the admin device keeps its own purchase records. */
    @Test
    public void adminBlocksAFemaleUserAndGrantsHerAPack() throws Exception {
        String priya = femaleUser();
        AdminPortalActivity portal = openPortal();
        // A lifetime record stored on the admin's own device; the test later checks that granting
        // a pack leaves it as the only local record.
        PaytmRecordEntity own = new PaytmRecordEntity();
        own.setTranID("T-owner");
        own.setInappID("lifetime");
        own.setValidityDuration(-1);
        AppDatabase.getAppDatabase(portal).paytmRecordDAO().insertPaytmRecord(own);

        portal.findViewById(R.id.tv_femaleList).performClick();
        idle();
        // Row 0 is expected to be the user created above.
        row(portal.findViewById(R.id.rv_podcastList), 0).performClick();
        idle();
        assertEquals("Priya", text(portal, R.id.tv_name));
        // The status field shows the profile's active flag, which was written as true.
        assertEquals("true", text(portal, R.id.tv_status));

        portal.findViewById(R.id.btn_blockUser).performClick();
        idle();
        // Blocking must set active to false and remove the user's status node.
        assertEquals(false, read(db().child(AppConstant.DB_USER).child(priya).child("active")));
        assertEquals(null, read(db().child(AppConstant.DB_USER_STATUS).child(priya)));

        portal.findViewById(R.id.btn_activatePremium).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation names the plan by its paytmID.
        assertEquals("Do you want to activate GenderOneWeek for this user ?", ((TextView) confirm.findViewById(R.id.tv_eps_warning)).getText().toString());
        confirm.findViewById(R.id.tv_enable).performClick();
        waitFor(() -> ShadowToast.showedToast("GenderOneWeek activated for " + priya));
        // Granting the pack must add nothing to the admin's local records, so the owner's record
        // is still the first and only one.
        assertEquals("T-owner", AppDatabase.getAppDatabase(portal).paytmRecordDAO().getAll().get(0).getTranID());
        assertEquals(1, AppDatabase.getAppDatabase(portal).paytmRecordDAO().getAll().size());

        // Her payment history, opened from her profile, shows the pack.
        portal.findViewById(R.id.btn_paymentHistory).performClick();
        Activity history = startNext();
        waitFor(() -> ((RecyclerView) history.findViewById(R.id.rv_paymentHistory)).getAdapter().getItemCount() == 1);
        View pack = row(history.findViewById(R.id.rv_paymentHistory), 0);
        assertEquals("GenderOneWeek", ((TextView) pack.findViewById(R.id.tv_featureName)).getText().toString());
        // The amount is the plan's specialPrice of 49, not the billing price of 59 set in
        // openPortal.
        assertEquals("49", ((TextView) pack.findViewById(R.id.tv_amount)).getText().toString());
    }

    /** Mend BlockedUserProfileFragment.java:293-302: "start chat" opens the user's thread, not the admin's. */
    @Test
    public void adminReadsComplaintsAndChatsWithTheUser() throws Exception {
        String priya = femaleUser();
        // Group key: the two ids joined with the smaller one first by String.compareTo. For a uid
        // of "zz9" it is "1a1a1azz9", since '1' sorts before 'z'.
        String group = "1a1a1a".compareTo(priya) < 0 ? "1a1a1a" + priya : priya + "1a1a1a";
        Map<String, Object> message = new HashMap<>();
        message.put("mz", "Please unblock me");
        message.put("sID", priya);
        // push adds the message under a generated key inside that group.
        db().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(group).push().setValue(message);
        Map<String, Object> complaint = new HashMap<>();
        complaint.put("name", "Ravi");
        complaint.put("email", "ravi@example.org");
        complaint.put("feedback", "Rude on the call");
        // Complaints sit in a subcollection named by the user's uid.
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("AbusiveFeedback").collection(priya).document("c1").set(complaint);
        AdminPortalActivity portal = openPortal();

        ((TextView) portal.findViewById(R.id.et_userID)).setText(priya);
        portal.findViewById(R.id.tv_complaints).performClick();
        idle();
        View row = row(portal.findViewById(R.id.rv_podcastList), 0);
        // The row title joins name and e-mail as name(email).
        assertEquals("Ravi(ravi@example.org)", ((TextView) row.findViewById(R.id.tv_tips_title)).getText().toString());
        assertEquals("Rude on the call", ((TextView) row.findViewById(R.id.tv_tips_desc)).getText().toString());
        // Returns to the portal screen so its input fields are showing again.
        portal.getSupportFragmentManager().popBackStackImmediate();

        // Her profile, found by her e-mail.
        ((TextView) portal.findViewById(R.id.et_userID)).setText(FirebaseAuth.getInstance().getUid());
        portal.findViewById(R.id.tv_userProfile).performClick();
        idle();
        ((TextView) portal.findViewById(R.id.et_email)).setText("Priya@example.org");
        portal.findViewById(R.id.btn_searchUser).performClick();
        waitFor(() -> priya.equals(text(portal, R.id.tv_authID)));
        portal.findViewById(R.id.btn_startChat).performClick();
        ChatActivity chat = (ChatActivity) startNext();
        idle();
        // Row 0 of the chat is the message written into the group above, which shows the chat
        // opened on that user's thread.
        assertEquals("Please unblock me", ((TextView) row(chat.findViewById(R.id.wordRecycler), 0).findViewById(R.id.tv_mesz)).getText().toString());
    }

    @Test
    public void adminApprovesAVoiceSample() throws Exception {
        String priya = femaleUser();
        // What her recorder left: the audio, the sample's record and her verified flag at 1.
        FirebaseStorage.getInstance().getReference().child("0000GenderVerificationAudio/" + priya + ".mp3").putBytes(new byte[]{1, 2, 3});
        Map<String, Object> sample = new HashMap<>();
        sample.put("url", "https://firebasestorage.invalid/" + priya + ".mp3");
        sample.put("name", "Priya");
        sample.put("email", "priya@example.org");
        FirebaseFirestore.getInstance().collection("GenderVerification").document(priya).set(sample);
        // verified stands at 1 before approval.
        db().child(AppConstant.DB_USER).child(priya).child("verified").setValue(1);
        AdminPortalActivity portal = openPortal();

        portal.findViewById(R.id.tv_genderVerification).performClick();
        idle();
        RecyclerView samples = portal.findViewById(R.id.rv_userList);
        assertEquals("priya@example.org", ((TextView) row(samples, 0).findViewById(R.id.tv_email)).getText().toString());
        row(samples, 0).findViewById(R.id.tv_approve).performClick();
        idle();
        // Approval raises verified from 1 to 2; the database returns whole numbers as Long, hence
        // 2L.
        assertEquals(2L, read(db().child(AppConstant.DB_USER).child(priya).child("verified")));
        // The approved sample leaves the list.
        assertEquals(0, samples.getAdapter().getItemCount());
        Task<DocumentSnapshot> record = FirebaseFirestore.getInstance().collection("GenderVerification").document(priya).get();
        idle();
        // Approval deletes both the Firestore record and the stored audio.
        assertFalse(record.getResult().exists());
        assertFalse(FirebaseStorage.getInstance().getReference().child("0000GenderVerificationAudio/" + priya + ".mp3").getDownloadUrl().isSuccessful());
    }

    /** BlockedUserProfileFragment: change gender waits for a loaded profile, and a second tap switches back. */
    @Test
    public void adminSwitchesAUsersGender() throws Exception {
        String priya = femaleUser();
        AdminPortalActivity portal = openPortal();
        ((TextView) portal.findViewById(R.id.et_userID)).setText("no-such-user");
        portal.findViewById(R.id.tv_userProfile).performClick();
        idle();
        portal.findViewById(R.id.btn_changeGender).performClick();
        idle();
        assertEquals(null, read(db().child(AppConstant.DB_USER).child("no-such-user")));

        ((TextView) portal.findViewById(R.id.et_email)).setText("priya@example.org");
        portal.findViewById(R.id.btn_searchUser).performClick();
        waitFor(() -> "Priya".equals(text(portal, R.id.tv_name)));
        portal.findViewById(R.id.btn_changeGender).performClick();
        idle();
        // The first tap turns F into M, the second turns it back, and the profile view shows the
        // restored value.
        assertEquals("M", read(db().child(AppConstant.DB_USER).child(priya).child("gender")));
        portal.findViewById(R.id.btn_changeGender).performClick();
        idle();
        assertEquals("F", read(db().child(AppConstant.DB_USER).child(priya).child("gender")));
        assertEquals("F", text(portal, R.id.tv_gender));
    }

    /** GenderVerificationFragment: a sample that can't be loaded offers Play Now again; leaving the screen releases the player. */
    @Test
    public void adminPlaysAVoiceSampleAndLeaves() throws Exception {
        String priya = femaleUser();
        String url = "https://firebasestorage.invalid/" + priya + ".mp3";
        Map<String, Object> sample = new HashMap<>();
        sample.put("url", url);
        sample.put("email", "priya@example.org");
        FirebaseFirestore.getInstance().collection("GenderVerification").document(priya).set(sample);
        AdminPortalActivity portal = openPortal();
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the test can inspect the portal's
        // player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        portal.findViewById(R.id.tv_genderVerification).performClick();
        idle();
        TextView play = row(portal.findViewById(R.id.rv_userList), 0).findViewById(R.id.tv_playNow);

        // No media info is registered for the URL yet, so this play can't load and the label has
        // to return to Play Now.
        play.performClick();
        waitFor(() -> "Play Now".equals(play.getText().toString()));
        // Registers a 60000 ms clip with a 0 ms preparation delay for that URL, so the second tap
        // can play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        play.performClick();
        waitFor(() -> players.get(0).isPlaying());
        assertEquals("Stop", play.getText().toString());

        // Popping the fragment must release the player; a released shadow player reports END.
        portal.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    /** Priya's account as her app leaves it: her profile and an online status (the backend lists her as female). */
    private static String femaleUser() {
        FirebaseUser user = signUp("Priya", "priya@example.org");
        String uid = user.getUid();
        Map<String, Object> profile = new HashMap<>();
        profile.put("name", "Priya");
        profile.put("email", "priya@example.org");
        profile.put("gender", "F");
        profile.put("active", true);
        db().child(AppConstant.DB_USER).child(uid).setValue(profile);
        db().child(AppConstant.DB_USER_STATUS).child(uid).child("status").setValue(2);
        // Signs out so this user is not the current account when the portal opens.
        FirebaseAuth.getInstance().signOut();
        return uid;
    }

    private static AdminPortalActivity openPortal() throws Exception {
        signUp("Owner", "owner@mail.example");
        // The product as set up in the Play console and in the SpeakEnglish/PaymentInApps document.
        PlayBilling.install().product("gender_one_week", "INR", 59);
        Map<String, Object> plan = new HashMap<>();
        plan.put("title", "Talk to women");
        plan.put("order", 1L);
        plan.put("thirdParyEnabled", true);
        plan.put("paytmID", "GenderOneWeek");
        plan.put("specialPrice", 49L);
        plan.put("duration", 7L);
        FirebaseFirestore.getInstance().collection("SpeakEnglish").document("PaymentInApps").set(Collections.singletonMap("gender_one_week", plan));
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Waits until the splash screen has set the user token and queued its next activity.
        waitFor(() -> AppConstant.USER_TOKEN != null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        DashboardNew dashboard = (DashboardNew) startNext();
        idle();
        // Each getNextStartedActivity call takes one queued intent; the loop ends when the queue
        // is empty, so the next startNext gets the portal.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // Drops what the dashboard started by itself (the microphone permission request).
        }
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        // The drawer shows the admin entry only if the signed-in account is treated as admin.
        assertEquals(true, drawer.getMenu().findItem(R.id.nav_adminportal).isVisible());
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_adminportal));
        AdminPortalActivity portal = (AdminPortalActivity) startNext();
        idle();
        return portal;
    }

    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080x1920 measure and layout makes the RecyclerView bind its visible rows;
        // without it findViewHolderForAdapterPosition returns null, as it also does for rows past
        // the first screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Object read(DatabaseReference ref) {
        // Returns the value at the path as the database types it, for example Long for whole
        // numbers, or null when nothing is stored there.
        return snapshot(ref).getValue();
    }
}
