/*
 * Support-chat screen backed by Firebase Realtime Database. onCreateView binds the views, stores
 * the fragment in the static instance and calls setupRecycler. setupRecycler reads an optional
 * groupID from the activity's intent, clears that group's newItems flag, and attaches a child
 * listener that feeds every message under ChatMessages/<group> into ChatAdapter. sendMessage
 * pushes new messages to the same path, which getChatGroupID computes for both sides. When no
 * groupID came in, sendMessage also rewrites the ChatList entry. onDestroyView removes the
 * listener and onDestroy clears instance.
 */
package com.app.appoaholic.speakenglish.app.views.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatMessageEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.ChatAdapter;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatFragment extends BaseFragment {

    @BindView(R.id.et_message)
    TextView message;
    @BindView(R.id.wordRecycler)
    RecyclerView historyRecycleView;

    /**
     * Set in onCreateView and reset to null in onDestroy, so between those calls it refers to the
     * most recently created ChatFragment.
     */
    public static ChatFragment instance;
    /**
     * groupID with every "1a1a1a" removed. It stays null when the intent carries no groupID;
     * sendMessage then addresses messages to "1a1a1a" and updates ChatList.
     */
    private String receiverID = null;
    List<ChatMessageEntity> favList = null;
    ChatAdapter adapter = null;
    String groupID = null;
    /**
     * Kept so that onDestroyView can detach exactly this listener.
     */
    ChildEventListener messagesListener = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        instance = this;
        setupRecycler();
        NotificationManager notificationManager =
                (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        // Opening the screen cancels the notification posted under id 99.
        notificationManager.cancel(99);


        return view;
    }


    private void setupRecycler() {
        // If the extras or the groupID are missing, a NullPointerException is swallowed and
        // receiverID stays null. Example: groupID "1a1a1aabc" gives receiverID "abc".
        try {
            final Bundle b = getActivity().getIntent().getExtras();
            groupID = b.getString("groupID");
            receiverID = groupID.replace("1a1a1a", "");
        } catch (Exception ed) {
        }
        // Only when the screen was opened with a groupID: the group's newItems flag in ChatList is
        // set to false.
        if (receiverID != null) {
            dbRef.child(AppConstant.SUPPORT_CHAT)
                    .child("ChatList")
                    .child(groupID)
                    .child("newItems")
                    .setValue(false);

        }
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // stackFromEnd fills the list from the bottom, so a short conversation sits next to the
        // input field.
        linearLayoutManager.setStackFromEnd(true);
        historyRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new ChatAdapter(getContext());
        historyRecycleView.setAdapter(adapter);
        // Keys of the messages shown, in the adapter's order, so a changed message replaces its own row.
        final List<String> messageKeys = new ArrayList<>();
        // Firebase calls onChildAdded once for each existing message and then once for each new
        // one, so this one listener both loads the history and follows live messages.
        messagesListener = FirebaseDatabase
                .getInstance()
                .getReference()
                .child(AppConstant.SUPPORT_CHAT)
                .child("ChatMessages")
                .child(getChatGroupID())
                .getRef().addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                ChatMessageEntity chatMessage = dataSnapshot.getValue(ChatMessageEntity.class);
                // Keys are appended in the same order as adapter.setData, so a key's index in
                // messageKeys matches its row position.
                messageKeys.add(dataSnapshot.getKey());
                adapter.setData(chatMessage);
                historyRecycleView.scrollToPosition(adapter.getItemCount() - 1);

            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                if (dataSnapshot != null && dataSnapshot.exists()) {
                    // The row is found by key, so a message changed in the database replaces its
                    // own row instead of being added again.
                    adapter.setData(messageKeys.indexOf(dataSnapshot.getKey()), dataSnapshot.getValue(ChatMessageEntity.class));
                }
                historyRecycleView.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    @OnClick(R.id.btn_send)
    protected void sendMessage() {
        // Text is trimmed, so input that is empty or only whitespace sends nothing.
        String mz = message.getText().toString().trim();
        if (mz.isEmpty())
            return;
        ChatMessageEntity chatMessageEntity = new ChatMessageEntity();
        chatMessageEntity.setMz(mz);
        chatMessageEntity.setsID(FirebaseAuth.getInstance().getUid());
        chatMessageEntity.setrID(receiverID == null ? "1a1a1a" : receiverID);
        chatMessageEntity.setDt(Utils.getGMTTimeinMili());
        // push() creates a new unique child key, so each send adds a message and never overwrites
        // one; the listener above then shows it.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).push().setValue(chatMessageEntity);
        message.setText("");
        // Only on the side opened without a groupID. setValue replaces the whole ChatList entry on
        // every send, which sets newItems back to true and refreshes lastUpdate, token, name and
        // email.
        if (receiverID == null) {
            Map<String, Object> messageList = new HashMap<>();
            messageList.put("lastUpdate", Utils.getGMTTimeinMili());
            messageList.put("newItems", true);
            messageList.put("token", FirebaseInstanceId.getInstance().getToken());
            // getCurrentUser is dereferenced directly, so this path requires a signed-in user.
            messageList.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            messageList.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());
            FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef().child(getChatGroupID()).setValue(messageList);
        }
    }


    // The group ID joins the support ID and the user's uid in sorted order.
    private String getChatGroupID() {
        // A groupID from the intent takes priority, so both participants read and write the same
        // conversation.
        if (groupID != null) {
            return groupID;
        }

        // String comparison orders the two parts; for uid "b9", "1a1a1a".compareTo("b9") is
        // negative because '1' sorts before 'b', giving "1a1a1ab9".
        if ("1a1a1a".compareTo(FirebaseAuth.getInstance().getCurrentUser().getUid()) < 0) {
            return "1a1a1a" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        } else {
            return FirebaseAuth.getInstance().getCurrentUser().getUid() + "1a1a1a";
        }
    }

    // The view's listener goes with the view; onCreateView adds a new one.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The path must match the one in setupRecycler; it does, because groupID is only set there
        // and getChatGroupID returns the same value.
        dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).removeEventListener(messagesListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
