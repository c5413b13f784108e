/*
 * Drives the support chat under Robolectric, from the dashboard drawer through to what the
 * Realtime Database holds under AppConstant.SUPPORT_CHAT. In the first test, one account sends a
 * message from ChatActivity. A second account opens ChatListActivity from the same drawer item,
 * replies, and deletes the thread, while the first account's screen is kept open to receive the
 * reply. The other tests check three things: an edited message replaces its row in both the
 * activity and the fragment views, destroyed screens add no rows, and a rebuilt fragment view adds
 * each message once. The private helpers share the steps: sending, finding lists, laying out rows
 * and reading database nodes.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.activity.ChatActivity;
import com.app.appoaholic.speakenglish.app.views.activity.ChatListActivity;
import com.app.appoaholic.speakenglish.app.views.activity.DashboardNew;
import com.app.appoaholic.speakenglish.app.views.fragment.ChatFragment;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The support chat between a user and the admin's inbox. */
public class SupportChatTest extends AppTestBase {

    @Test
    public void supportMessageReachesAdminInboxAndTheReplyComesBack() throws Exception {
        // The user is kept so its uid can rebuild the thread key at the end.
        FirebaseUser user = signUp("Asha", "asha@example.org");
        openDrawer(dashboard(), R.id.nav_support);
        ChatActivity userChat = (ChatActivity) startNext();
        send(userChat, "How do I change my level?");
        assertEquals(1, rows(userChat).getAdapter().getItemCount());

        // The later screens are opened after this second sign-up, yet userChat stays alive and is
        // checked again for the reply.
        signUp("Owner", "owner@mail.example");
        openDrawer(dashboard(), R.id.nav_support);
        ChatListActivity inbox = (ChatListActivity) startNext();
        // idle lets the inbox's database reads arrive before its rows are looked up.
        idle();
        View row = row(rows(inbox), 0);
        assertEquals("Asha", text(row, R.id.tv_wordName));
        assertEquals("asha@example.org", text(row, R.id.tv_email));
        // Clicking the card opens the conversation with that user, whose first row must be the
        // message sent above.
        row.findViewById(R.id.clickCard).performClick();
        ChatActivity adminChat = (ChatActivity) startNext();
        idle();
        assertEquals("How do I change my level?", text(row(rows(adminChat), 0), R.id.tv_mesz));
        send(adminChat, "Open Settings and pick a new level.");

        // The reply must reach the still-open first screen without reopening it: two rows, with
        // the reply at position 1.
        RecyclerView userRows = rows(userChat);
        assertEquals(2, userRows.getAdapter().getItemCount());
        assertEquals("Open Settings and pick a new level.", text(row(userRows, 1), R.id.tv_mesz));
        assertEquals(View.VISIBLE, row(userRows, 1).findViewById(R.id.iv_sender).getVisibility());

        // The admin deletes the thread from the inbox.
        row.findViewById(R.id.clickCard).performLongClick();
        // The long click opens a confirmation dialog, and its tv_ok performs the deletion; idle
        // lets the removals finish before reading.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        // The thread key joins the two ids with the lesser one (by String.compareTo) first. For a
        // uid starting with "b", '1' sorts before 'b', so the key is "1a1a1a" followed by the uid.
        String group = "1a1a1a".compareTo(user.getUid()) < 0 ? "1a1a1a" + user.getUid() : user.getUid() + "1a1a1a";
        // read gives null for a missing node, so both the list entry and the messages under the
        // key must be gone.
        assertNull(read(chatRef().child("ChatList").child(group)));
        assertNull(read(chatRef().child("ChatMessages").child(group)));
    }

    /** Mend ChatActivity.java:109-119, ChatFragment.java:120-129: a changed message replaces its row. */
    @Test
    public void aChangedMessageIsShownInPlace() throws Exception {
        FirebaseUser user = signUp("Asha", "asha@example.org");
        // The activity and the fragment are both created before any message, so both must later
        // pick up the edit.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its list exists before the sends.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChatFragment()).commitNow();
        send(chat, "Helo");
        send(chat, "Thanks");
        String group = "1a1a1a".compareTo(user.getUid()) < 0 ? "1a1a1a" + user.getUid() : user.getUid() + "1a1a1a";
        // The test takes the first child under the thread to be the first message sent.
        DataSnapshot first = read(chatRef().child("ChatMessages").child(group)).getChildren().iterator().next();

        // Only the stored text changes, so each list must keep two rows in the same order, with
        // the first row now showing the new text.
        first.getRef().child("mz").setValue("Hello");
        idle();
        for (RecyclerView shown : new RecyclerView[]{rows(chat), (RecyclerView) host.findViewById(R.id.wordRecycler)}) {
            assertEquals(2, shown.getAdapter().getItemCount());
            assertEquals("Hello", text(row(shown, 0), R.id.tv_mesz));
            assertEquals("Thanks", text(row(shown, 1), R.id.tv_mesz));
        }
    }

    /** Mends ChatActivity.java:100-132 and ChatListActivity.java:80-121: a closed screen stops listening. */
    @Test
    public void closedChatScreensGetNoMoreMessages() throws Exception {
        signUp("Asha", "asha@example.org");
        // setup runs the activity up to resumed; the next lines take both screens through pause,
        // stop and destroy before anything is sent.
        ActivityController<ChatActivity> closedChat = Robolectric.buildActivity(ChatActivity.class).setup();
        ActivityController<ChatListActivity> closedInbox = Robolectric.buildActivity(ChatListActivity.class).setup();
        closedChat.pause().stop().destroy();
        closedInbox.pause().stop().destroy();

        // The message comes from a fresh ChatActivity; the destroyed screens' adapters must stay
        // empty.
        send(Robolectric.buildActivity(ChatActivity.class).setup().get(), "Hello");
        assertEquals(0, rows(closedChat.get()).getAdapter().getItemCount());
        assertEquals(0, rows(closedInbox.get()).getAdapter().getItemCount());
    }

    /** Mends ChatFragment.java:103-109: a chat view made again shows each message once. */
    @Test
    public void aChatViewMadeAgainShowsEachMessageOnce() throws Exception {
        signUp("Asha", "asha@example.org");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChatFragment chat = new ChatFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chat).commitNow();
        // Detach then attach destroys and recreates the fragment's view on the same instance, so
        // work done with the view runs twice.
        host.getSupportFragmentManager().beginTransaction().detach(chat).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(chat).commitNow();

        // The fragment's input and send button sit in the host's view tree, so send works on the
        // host.
        send(host, "Hello");
        assertEquals(1, rows(host).getAdapter().getItemCount());
    }

    /**
     * Returns a dashboard whose started-activity queue is empty, so the next startNext sees only
     * what the test triggers.
     */
    private static DashboardNew dashboard() {
        DashboardNew dashboard = Robolectric.buildActivity(DashboardNew.class).setup().get();
        idle();
        // Each call removes one queued intent, so this empty loop drains the queue.
        while (shadowOf(dashboard.getApplication()).getNextStartedActivity() != null) {
            // Drops what the dashboard started by itself (the microphone permission request).
        }
        return dashboard;
    }

    /**
     * Calls the selection callback directly instead of tapping the drawer.
     */
    private static void openDrawer(DashboardNew dashboard, int item) {
        NavigationView drawer = dashboard.findViewById(R.id.nav_view);
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(item));
    }

    /**
     * Works for any activity holding et_message and btn_send; idle lets the write and its
     * listeners run before the caller counts rows.
     */
    private static void send(Activity chat, String message) {
        ((TextView) chat.findViewById(R.id.et_message)).setText(message);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
    }

    private static RecyclerView rows(Activity activity) {
        return activity.findViewById(R.id.wordRecycler);
    }

    private static View row(RecyclerView list, int position) {
        // A fixed 1080×1920 measure and layout makes the RecyclerView bind holders;
        // findViewHolderForAdapterPosition gives null for any position not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static DatabaseReference chatRef() {
        return FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT);
    }

    private static DataSnapshot read(DatabaseReference ref) {
        DataSnapshot value = snapshot(ref);
        return value.exists() ? value : null;
    }
}
