/*
 * Shows the support chat list from the SUPPORT_CHAT/ChatList node of the Firebase Realtime
 * Database, ordered by each entry's lastUpdate child. onCreate binds the toolbar, builds the
 * RecyclerView and adapter, and attaches a child listener. Each added entry goes into both the
 * adapter and favList, and favList's size decides whether the empty-state text or the list is
 * visible. A tap opens ChatActivity for the entry's group ID. A long press opens a dialog that can
 * delete the chat's list entry and messages, or open AdminPortalActivity for the user.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.ChatListEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.views.adminportal.activity.AdminPortalActivity;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.ChatListAdapter;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class ChatListActivity extends BaseActivity {
    /**
     * Holds every entry handed to the adapter, in arrival order; checkForNoData reads only its
     * size, and it is null until setupRecycler runs.
     */
    List<ChatListEntity> favList = null;
    RecyclerView historyRecycleView;
    ChatListAdapter adapter=null;
    TextView nodata;
    /**
     * Kept so onDestroy can pass the same listener instance to removeEventListener.
     */
    ChildEventListener chatListListener;

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_list);
        // Must run before initActionBar, because toolbar stays null until ButterKnife fills it
        // here.
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();
        // setupRecycler must run first: it finds nodata and the RecyclerView, which checkForNoData
        // uses. favList is still empty here because Firebase delivers children later, so the empty
        // text shows at first.
        checkForNoData();

    }


    private void setupRecycler()
    {
        favList = new ArrayList<>();
        nodata = findViewById(R.id.no_data);
        historyRecycleView = findViewById(R.id.wordRecycler);
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        historyRecycleView.setLayoutManager(linearLayoutManager);

        // The adapter receives entries one at a time through setData as the Firebase listener
        // reports them.
        adapter= new ChatListAdapter(this);
        adapter.setListner(new ChatListAdapter.ItemClicked() {
            @Override
            public void onItemClick(String groupID) {
                Intent intent = new Intent(ChatListActivity.this, ChatActivity.class);
                // The group ID the adapter reports is the ChatList node key copied into the entity
                // in onChildAdded.
                intent.putExtra("groupID",groupID);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(String groupID) {
                showDeletAlert(groupID);
            }
        });
        historyRecycleView.setAdapter(adapter);

        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        // With orderByChild("lastUpdate"), onChildAdded fires once for each existing entry from
        // the lowest lastUpdate to the highest, then once for each entry added later. Only
        // onChildAdded changes the list; the other callbacks do nothing.
        chatListListener = database.getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").getRef().orderByChild("lastUpdate").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String previousChildName) {
                if (dataSnapshot!=null && dataSnapshot.exists()) {
                    // If mapping the snapshot throws, that entry reaches neither the adapter nor
                    // favList, but the scroll and empty check below still run.
                    try {
                        ChatListEntity chat = dataSnapshot.getValue(ChatListEntity.class);
                        // The node's key becomes the entity's groupID, which the click callbacks
                        // later hand back for opening or deleting the chat.
                        chat.setGroupID(dataSnapshot.getKey());
                        adapter.setData(chat);
                        favList.add(chat);


                    } catch (Exception e) {
                    }
                    // Keeps the last row in view, which with ascending lastUpdate is the most
                    // recently updated chat.
                    historyRecycleView.scrollToPosition(adapter.getItemCount() - 1);

                    // Swaps the empty text for the list once the first entry is in favList.
                    checkForNoData();
                }



            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String previousChildName) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // dbRef is not declared in this class and comes from BaseActivity.
        dbRef.child(AppConstant.SUPPORT_CHAT).child("ChatList").removeEventListener(chatListListener);
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // android.R.id.home is the toolbar's home icon; it acts as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A null list and an empty list are both treated as having no data.
     */
    private void checkForNoData() {
        if (favList == null || favList.size() == 0) {
            nodata.setVisibility(View.VISIBLE);
            historyRecycleView.setVisibility(View.GONE);
        } else {
            nodata.setVisibility(View.GONE);
            historyRecycleView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Offers three actions: cancel, delete the chat, or view the user's profile. Each one
     * dismisses the dialog.
     */
    protected void showDeletAlert(String groupID) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(ChatListActivity.this);


        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the builder attaches the view itself through setView.
        final View alertLayout = inflater.inflate(R.layout.dialog_chat_delete, null);
        alert.setView(alertLayout);
        alert.setCancelable(true);

        // alert.show() builds and displays the dialog; the returned instance is the one each
        // button dismisses.
        final AlertDialog dialog = alert.show();

        TextView cancelTextview = alertLayout.findViewById(R.id.tv_cancel);
        TextView ok = alertLayout.findViewById(R.id.tv_ok);
        TextView viewUserProfile = alertLayout.findViewById(R.id.tv_viewUserProfile);

        cancelTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FirebaseDatabase db = FirebaseDatabase.getInstance();
                // setValue(null) removes a node, so these two writes delete the group's list entry
                // and its whole message node. The dialog closes at once without waiting for either
                // write.
                db.getReference().child(AppConstant.SUPPORT_CHAT).child("ChatList").child(groupID).setValue(null);
                db.getReference().child(AppConstant.SUPPORT_CHAT).child("ChatMessages").child(groupID).setValue(null);

                dialog.dismiss();

            }
        });

        viewUserProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(ChatListActivity.this, AdminPortalActivity.class);
                intent.putExtra("from","ChatList");
                // The admin portal receives, as "userID", the group ID with every "1a1a1a"
                // removed, and "from" = "ChatList" identifies the caller.
                intent.putExtra("userID",groupID.replace("1a1a1a",""));
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
