/*
 * Drives GDActivity's group-discussion matchmaking against Firebase Realtime Database, Ably
 * presence and Agora voice. Rooms wait under the upcoming node with a status flag and members
 * keyed by uid. A started room is copied to the ongoing node. The second member, Bea, is simulated
 * by writing her database entries directly and by joining the room's Ably presence channel and
 * Agora channel through assertBeaMeets. assertBeaMeets collects what she sees into present and
 * into the shared static voices list.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.GDActivity;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.ably.lib.realtime.AblyRealtime;
import io.ably.lib.realtime.Channel;
import io.ably.lib.rest.AblyRest;
import io.ably.lib.rest.Auth;
import io.ably.lib.types.ClientOptions;
import io.ably.lib.types.PresenceMessage;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Group discussion. GDActivity has no caller in the app, so it is launched as the system would.
 * The other member, Bea, is played by writing what her app writes and joining as her app joins.
 */
public class GroupDiscussionTest extends AppTestBase {

    /** Mends GDHandler.java:99 (the creator's room) and :167-170 (own entry joins the channels). */
    @Test
    public void roomCreatorMeetsTheSecondMemberInTheRoomsChannels() throws Exception {
        // With no waiting rooms, Asha's screen creates one and writes her name under her uid.
        FirebaseUser asha = signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(GDActivity.class).setup();
        idle();
        DataSnapshot rooms = snapshot(db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING));
        // Takes the first child key, which must be the room Asha's screen just made.
        String room = rooms.getChildren().iterator().next().getKey();
        assertEquals("Asha", rooms.child(room).child(asha.getUid()).getValue());

        // Bea's app joins the waiting room, finds it full and starts it.
        db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(room).child("bea").setValue("Bea");
        Map<String, Object> members = new HashMap<>();
        // Copies every member into ongoing, skipping the status flag, which is a sibling of the
        // member keys.
        for (DataSnapshot member : snapshot(db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(room)).getChildren())
            if (!member.getKey().equals("status")) members.put(member.getKey(), String.valueOf(member.getValue()));
        db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child(room).setValue(members);
        // Ongoing is written before status turns true, so anything reacting to the flag already
        // finds the member list in place.
        db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child(room).child("status").setValue(true);

        assertBeaMeets(asha, room);
    }

    @Test
    public void joinerStartsTheWaitingRoomAndMeetsItsMember() throws Exception {
        // A waiting room holding a single member, Bea, with status false.
        db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room1").child("status").setValue(false);
        db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room1").child("bea").setValue("Bea");
        FirebaseUser asha = signUp("Asha", "asha@example.org");
        ActivityController<GDActivity> screen = Robolectric.buildActivity(GDActivity.class).setup();
        idle();

        // Asha joining makes two members, so the room must now be in ongoing with both names.
        DataSnapshot ongoing = snapshot(db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child("room1"));
        assertEquals("Asha", ongoing.child(asha.getUid()).getValue());
        assertEquals("Bea", ongoing.child("bea").getValue());
        List<String> present = assertBeaMeets(asha, "room1");

        // Asha closes the screen: she leaves the room, its presence channel and its voice channel.
        screen.pause().stop().destroy();
        idle();
        assertFalse(snapshot(db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child("room1").child(asha.getUid())).exists());
        // Polled until Bea's presence listener records Asha's leave and Bea hears no voices.
        waitFor(() -> present.contains("left " + asha.getUid()) && voices.isEmpty());
    }

    /** Mends GDHandler.java:72/121: a room waits for two members, not for two rooms. */
    @Test
    public void aRoomItsMemberLeftWaitsForTwoNewMembers() throws Exception {
        // A room with only a status flag and no members.
        db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-left").child("status").setValue(false);
        FirebaseUser asha = signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(GDActivity.class).setup();
        idle();

        assertEquals("Asha", snapshot(db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-left").child(asha.getUid())).getValue());
        // One member is too few, so the room stays waiting and no ongoing entry exists.
        assertFalse(snapshot(db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child("room-left")).exists());
    }

    /** Mends GDHandler.java:275 (only the started room leaves upcoming) and :188-192 (a member's leave closes the room). */
    @Test
    public void startingARoomKeepsTheOthersWaitingAndALeaveClosesIt() throws Exception {
        // Two waiting rooms, room-bea and room-cy, each with one member named after its key.
        for (String member : new String[]{"bea", "cy"}) {
            db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-" + member).child("status").setValue(false);
            db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-" + member).child(member).setValue(member);
        }
        FirebaseUser asha = signUp("Asha", "asha@example.org");
        Robolectric.buildActivity(GDActivity.class).setup();
        List<String> present = assertBeaMeets(asha, "room-bea");
        // One second of virtual looper time passes for the start to settle before the database is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(snapshot(db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-bea")).exists());
        assertEquals("cy", snapshot(db().child(AppConstant.DB_USER_GROUPDISUCSSION_UPCOMING).child("room-cy").child("cy")).getValue());

        // Bea's app leaves the room; Asha alone is too few for a discussion.
        db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child("room-bea").child("bea").setValue(null);
        waitFor(() -> present.contains("left " + asha.getUid()));
        assertFalse(snapshot(db().child(AppConstant.DB_USER_GROUPDISCUSSION_ONGOING).child("room-bea")).exists());
    }

    /** Mends GDActivity.java:109-119: a closed screen hears no more of its presence channel. */
    @Test
    public void aClosedScreenHearsNoMorePresence() throws Exception {
        FirebaseUser asha = signUp("Asha", "asha@example.org");
        ActivityController<GDActivity> screen = Robolectric.buildActivity(GDActivity.class).setup();
        // Asha's own presence entry shows a toast of her uid followed by " == enter".
        waitFor(() -> ShadowToast.showedToast(asha.getUid() + " == enter"));
        screen.pause().stop().destroy();
        idle();
        // Counts this screen's toasts after it has closed, as the baseline.
        int shown = toasts(screen.get());

        Auth.TokenParams bea = new Auth.TokenParams();
        bea.clientId = "bea";
        ClientOptions options = new ClientOptions();
        options.tokenDetails = new AblyRest("key").auth.requestToken(bea, null);
        // A separate Ably client enters as Bea on the presence channel named ChannelName.
        new AblyRealtime(options).channels.get("ChannelName").presence.enter("bea", null);
        idle();
        // An unchanged count means the closed screen showed no toast for Bea's entry.
        assertEquals(shown, toasts(screen.get()));
    }

    /**
     * Counts the toasts whose mContext field, read by reflection, is the given context, so toasts
     * from other screens are excluded.
     */
    private static int toasts(Context context) {
        int count = 0;
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
            if (ReflectionHelpers.getField(toast, "mContext") == context) count++;
        return count;
    }

    /**
     * Agora uids of the remote users Bea currently hears. It is static so the engine callbacks and
     * the waitFor lambdas share it, and assertBeaMeets clears it on each call.
     */
    private static final List<Integer> voices = new ArrayList<>();

    /**
     * Bea's app, once the room has started, enters its presence channel and its voice channel. Gives the
     * members present and left as her presence messages tell; voices holds the members she hears.
     */
    private static List<String> assertBeaMeets(FirebaseUser asha, String room) throws Exception {
        // Records an entry per presence message: "left <clientId>" for leave actions, and the bare
        // clientId for any other action.
        final List<String> present = new ArrayList<>();
        voices.clear();
        Auth.TokenParams bea = new Auth.TokenParams();
        bea.clientId = "bea";
        ClientOptions options = new ClientOptions();
        // Bea gets her own token with clientId bea, so her presence messages are told apart from
        // Asha's.
        options.tokenDetails = new AblyRest("key").auth.requestToken(bea, null);
        Channel channel = new AblyRealtime(options).channels.get(room);
        channel.presence.subscribe(message -> present.add((message.action == PresenceMessage.Action.leave ? "left " : "") + message.clientId));
        channel.presence.enter("bea", null);
        RtcEngine.create(RuntimeEnvironment.getApplication(), AppConstant.AGORA_APPID, new IRtcEngineEventHandler() {
            @Override
            public void onUserJoined(int uid, int elapsed) {
                voices.add(uid);
            }

            @Override
            public void onUserOffline(int uid, int reason) {
                // The cast to Integer selects List.remove(Object). remove(5) would instead drop
                // the element at index 5.
                voices.remove((Integer) uid);
            }
        }).joinChannel("", room, "bea", 0);

        // Exactly one heard voice means Asha's, once she appears in the presence channel.
        waitFor(() -> present.contains(asha.getUid()) && voices.size() == 1);
        assertTrue(present.contains("bea"));
        return present;
    }

    /**
     * Root reference of the default Realtime Database.
     */
    private static DatabaseReference db() {
        return FirebaseDatabase.getInstance().getReference();
    }
}
