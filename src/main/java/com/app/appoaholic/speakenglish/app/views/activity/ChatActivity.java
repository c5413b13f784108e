/*
 * Runs a support chat screen on Firebase Realtime Database under AppConstant.SUPPORT_CHAT.
 * Messages live at ChatMessages/<group ID> and a summary entry lives at ChatList/<group ID>. The
 * group ID is the "groupID" extra, or, when that is absent, is built from the current user's UID
 * and the "1a1a1a" literal. setupRecycler attaches a child listener that adds new messages to the
 * adapter and updates changed ones. sendMessage pushes new messages, and onDestroy detaches the
 * listener using the same path.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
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

public class ChatActivity extends BaseActivity {

    @BindView(R.id.et_message)
    TextView message;
    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    /**
     * Points at the live screen from onCreate until onDestroy clears it.
     */
    public static ChatActivity instance;

    /**
     * Set to groupID with "1a1a1a" removed. It stays null when no groupID extra was given, and
     * sendMessage then addresses messages to "1a1a1a" and also rewrites the ChatList entry.
     */
    private String receiverID = null;
    RecyclerView historyRecycleView;
    List<ChatMessageEntity> favList = null;
    ChatAdapter adapter = null;
    String groupID = null;
    ChildEventListener messagesListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        instance = this;
        initActionBar();
        setupRecycler();
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any shown notification posted with ID 99.
        notificationManager.cancel(99);

    }

    private void setupRecycler() {

        try {
            // A missing extras bundle or a missing groupID throws inside this try and is ignored,
            // leaving both groupID and receiverID null.
            groupID = getIntent().getExtras().getString("groupID");
            receiverID = groupID.replace("1a1a1a", "");
        } catch (Exception e) {
        }

        // When the screen is opened for a given group, that group's newItems flag in ChatList is
        // cleared.
        if (receiverID != null) {
            dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatList").child(groupID)
                    .child("newItems").setValue(false);
        }

        historyRecycleView = findViewById(R.id.wordRecycler);
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows fill from the bottom, so the newest message sits next to the input field.
        layoutManager.setStackFromEnd(true);
        historyRecycleView.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this);
        historyRecycleView.setAdapter(adapter);
        // Keys of the messages shown, in the adapter's order, so a changed message replaces its own row.
        List<String> messageKeys = new ArrayList<>();
        // Firebase calls onChildAdded once for each existing message and then for each new one, so
        // the history and live messages arrive through the same path, in order.
        messagesListener = FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).getRef().addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
                ChatMessageEntity entity = snapshot.getValue(ChatMessageEntity.class);
                messageKeys.add(snapshot.getKey());
                adapter.setData(entity);
                historyRecycleView.scrollToPosition(adapter.getItemCount()-1);

            }

            @Override
            public void onChildChanged(DataSnapshot snapshot, String previousChildName) {
                if (snapshot != null && snapshot.exists()) {
                    // The row to replace is the key's position in messageKeys, which assumes that
                    // the adapter adds rows in the same order as the keys.
                    adapter.setData(messageKeys.indexOf(snapshot.getKey()), snapshot.getValue(ChatMessageEntity.class));
                }
                historyRecycleView.scrollToPosition(adapter.getItemCount()-1);
            }

            // Removals, moves and cancellations are ignored; the list only grows or updates rows
            // in place.
            @Override
            public void onChildRemoved(DataSnapshot snapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitle);
            toolbarTitle.setText(getResources().getString(R.string.chat_support));

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @OnClick(R.id.btn_send)
    protected void sendMessage() {
        // Surrounding whitespace is trimmed, and a blank message sends nothing.
        String mz = message.getText().toString().trim();
        if (mz.isEmpty())
            return;


        ChatMessageEntity messageEntity = new ChatMessageEntity();
        messageEntity.setMz(mz);
        messageEntity.setsID(FirebaseAuth.getInstance().getUid());
        messageEntity.setrID(receiverID == null ? "1a1a1a" : receiverID);
        messageEntity.setDt(Utils.getGMTTimeinMili());


        // push() stores the message under a new unique key; the row appears through the
        // onChildAdded listener, not through a local add. The input is cleared right after the
        // write is issued.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).push().setValue(messageEntity);
        message.setText("");

        // Only with no groupID extra is the whole ChatList entry rewritten: last update time,
        // newItems = true, and the sender's token, name and email.
        if (receiverID == null) {
            Map<String, Object> map = new HashMap<>();
            map.put("lastUpdate", Utils.getGMTTimeinMili());
            map.put("newItems", true);
            map.put("token", FirebaseInstanceId.getInstance().getToken());
            map.put("name", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
            map.put("email",FirebaseAuth.getInstance().getCurrentUser().getEmail());
            FirebaseDatabase.getInstance().getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef().child(getChatGroupID()).setValue(map);

        }
    }

    /**
     * Uses the "groupID" extra when present. Otherwise the UID and "1a1a1a" are joined in string
     * order: UID "abc" sorts after it and gives "1a1a1aabc", and UID "0xy" sorts before it and
     * gives "0xy1a1a1a".
     */
    private String getChatGroupID() {
        String idString = null;
        if (groupID != null)
            idString = groupID;
        else if ("1a1a1a".compareTo(FirebaseAuth.getInstance().getCurrentUser().getUid()) < 0) {
            idString = "1a1a1a" + FirebaseAuth.getInstance().getCurrentUser().getUid();
        } else {
            idString = FirebaseAuth.getInstance().getCurrentUser().getUid() + "1a1a1a";
        }
        return idString;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
        // Detaching needs the same path as the one used to attach; getChatGroupID gives the same
        // result because groupID and the UID do not change during the screen's life.
        dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(getChatGroupID()).removeEventListener(messagesListener);
    }


}
