/*
 * Manages the signed-in user's favourite callers stored in Firestore. loadData reads
 * SpeakEnglish/FavouritesCaller/<uid> into favList, a list the adapter also holds, and switches
 * between the list and the empty layout. Adding opens CallHistoryActivity for a result and asks
 * for a nickname. addToFavList then writes the user's entry and a follower entry under the
 * favourite in one batch. Tapping a row asks for confirmation, then removeFromFavList deletes both
 * entries in one batch. Every successful write ends by calling loadData; failures go through
 * showFailure.
 */
package com.app.appoaholic.speakenglish.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.FavouriteCallerEntity;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.fragment.adapter.FavouriteCallerListAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavouriteCallActivity extends BaseActivity {

    @BindView(R.id.mainGenericToolbar)
    Toolbar toolbar;
    @BindView(R.id.noFavouriteCallerLayout)
    RelativeLayout noDataLayout;
    RecyclerView historyRecycleView;
    /**
     * The same list object is passed to the adapter and refilled in place by loadData. Item clicks
     * index into it, so row positions and list indexes match.
     */
    List<FavouriteCallerEntity> favList = null;
    FavouriteCallerListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favouritecaller_list);
        ButterKnife.bind(this);
        initActionBar();
        setupRecycler();
    }

    private void setupRecycler() {
        // Created before the adapter so that the adapter, the click handler and loadData all work
        // on one non-null list.
        favList = new ArrayList<FavouriteCallerEntity>();
        historyRecycleView = findViewById(R.id.wordRecycler);
        historyRecycleView.setHasFixedSize(true);
        historyRecycleView.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        historyRecycleView.setLayoutManager(mLayoutManager);
        adapter = new FavouriteCallerListAdapter(this, favList);
        adapter.setListner(new FavouriteCallerListAdapter.ItemClicked() {
            @Override
            public void onItemClick(final int position) {
                // The caller id is the Firestore document id that loadData stored, which is the
                // key both remove paths are built on.
                showDeleteConfirmDialog(favList.get(position).getCallerID());
            }
        });
        historyRecycleView.setAdapter(adapter);
        loadData();
    }

    private void showDeleteConfirmDialog(String userID) {
        // Any exception while building or showing the dialog is swallowed, so the tap then has no
        // visible effect.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteCallActivity.this);
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_delete_favouriecaller, null);
            TextView tv_delete = dialogView.findViewById(R.id.tv_delete);
            TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
            builder.setView(dialogView);
            builder.setCancelable(true);
            final AlertDialog dialog = builder.show();
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The removal runs asynchronously; the dialog closes at once and does not wait
                    // for the commit, whose result arrives through loadData or showFailure.
                    removeFromFavList(userID);
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
        }
    }

    private void loadData() {
        // The spinner is hidden again in the success listener or, through showFailure, in the
        // failure listener.
        showProgressBar(true, getResources().getString(R.string.please_wait));
        if (favList != null) {
            // Clears the list in place rather than replacing it, because the adapter holds this
            // same object. Each reload after an add or remove therefore starts from empty and adds
            // no duplicates.
            favList.clear();
        }
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        db.collection("SpeakEnglish")
                .
                        document("FavouritesCaller")
                .collection(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .
                        get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        showProgressBar(false, getResources().getString(R.string.please_wait));
                        // A null or empty result leaves favList empty, but setData and
                        // checkForNoData still run, so the empty layout shows.
                        if (queryDocumentSnapshots != null && !queryDocumentSnapshots.isEmpty()) {
                            List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();
                            for (DocumentSnapshot d : list) {
                                FavouriteCallerEntity favouriteCallerEntity = new FavouriteCallerEntity();
                                favouriteCallerEntity.setCallerID(d.getId());
                                // A document without a NickName field yields a null name for that
                                // row.
                                favouriteCallerEntity.setCallerName(d.getString("NickName"));
                                favList.add(favouriteCallerEntity);
                            }
                        }
                        adapter.setData(favList);
                        checkForNoData();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        showFailure();
                        // favList was already cleared before the query, so after a failed read the
                        // screen shows the empty layout.
                        adapter.setData(favList);
                        checkForNoData();
                    }
                });
    }

    /** Ends the wait and tells the user that the step did not go through. */
    private void showFailure() {
        showProgressBar(false, getResources().getString(R.string.please_wait));
        Utils.showToast(getApplicationContext(), getResources().getString(R.string.some_thing_wrong));
    }

    private void initActionBar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (toolbar != null) {
            TextView toolbar_title = toolbar.findViewById(R.id.toolbarTitle);
            toolbar_title.setText(getResources().getString(R.string.favourite_callers));
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void checkForNoData() {
        // With no favourites, the layout holding the add button shows in place of the list.
        if (favList == null || favList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            historyRecycleView.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            historyRecycleView.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.btn_addCallers)
    protected void onAddCallerClicked() {
        // Request code 100 is the value onActivityResult checks, and the "from" extra tags the
        // launch as coming from this screen.
        Intent i = new Intent(FavouriteCallActivity.this, CallHistoryActivity.class);
        i.putExtra("from", "FavouriteCaller");
        startActivityForResult(i, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with RESULT_OK is handled; a cancelled pick changes nothing. A handled
        // result must carry a "userID" extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            String favUserID = data.getExtras().getString("userID");
            takeNickNameForFavouriteCaller(favUserID);
        }
    }

    /**
     * Links both sides in one batch. One write stores this user's favourite entry with the
     * nickname. The other stores a follower entry under the favourite's id with its FCM token and
     * this user's display name. The batch is committed only when FCMTokens holds a non-empty
     * fcmToken for the favourite; otherwise neither write happens and the user is told.
     */
    private void addToFavList(final String favouriteCallerID, String nickName) {
        final FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
        // Get a new write batch
        final WriteBatch batch = firestoreDB.batch();
        Map<String, String> favouriteCallMap = new HashMap<String, String>();
        favouriteCallMap.put("NickName", nickName);
        final DocumentReference favouriteCallerRef
                = firestoreDB.collection("SpeakEnglish").
                document("FavouritesCaller").
                collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                document(favouriteCallerID);
        // Only queued: nothing reaches the server until commit, and commit happens only after the
        // token check below.
        batch.set(favouriteCallerRef, favouriteCallMap);
        showProgressBar(true, getResources().getString(R.string.please_wait));
        firestoreDB.collection("FCMTokens")
                .document(favouriteCallerID)
                .get()
                .addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                    @Override
                    public void onSuccess(DocumentSnapshot documentSnapshot) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            String fcmToken = documentSnapshot.getString("fcmToken");
                            // A missing document, a missing field or an empty string all skip the
                            // commit and fall through to showFailure, so neither entry is written.
                            if (fcmToken != null && !fcmToken.isEmpty()) {
                                Map<String, String> favouriteFollowerMap = new HashMap<String, String>();
                                favouriteFollowerMap.put("fcmToken", fcmToken);
                                favouriteFollowerMap.put("nickName", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                                final DocumentReference favouriteFollowerRef
                                        = firestoreDB.collection("SpeakEnglish").
                                        document("FavouritesFollowers").
                                        collection(favouriteCallerID).
                                        document(FirebaseAuth.getInstance().getCurrentUser().getUid());
                                batch.set(favouriteFollowerRef, favouriteFollowerMap);
                                batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {
                                        if (task.isSuccessful()) {
                                            loadData();
                                        } else {
                                            showFailure();
                                        }
                                    }
                                });
                                // Skips the failure toast below; from here the commit listener
                                // alone ends the spinner, through loadData or showFailure.
                                return;
                            }
                        }
                        showFailure();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        showFailure();
                    }
                });
    }

    private void removeFromFavList(final String favouriteCallerID) {
        final FirebaseFirestore firestoreDB = FirebaseFirestore.getInstance();
        // Both deletes go into one batch so they commit together; Firestore treats deleting a
        // document that does not exist as a success.
        final WriteBatch batch = firestoreDB.batch();
        showProgressBar(true, getResources().getString(R.string.please_wait));
        DocumentReference favouriteFollowerRef
                = firestoreDB.collection("SpeakEnglish").
                document("FavouritesFollowers").
                collection(favouriteCallerID).
                document(FirebaseAuth.getInstance().getCurrentUser().getUid());
        batch.delete(favouriteFollowerRef);
        final DocumentReference favouriteCallerRef
                = firestoreDB.collection("SpeakEnglish").
                document("FavouritesCaller").
                collection(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                document(favouriteCallerID);
        batch.delete(favouriteCallerRef);
        batch.commit().addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    loadData();
                } else {
                    showFailure();
                }
            }
        });

    }

    /**
     * Opens a dialog that can't be cancelled, so it closes only once a nickname has been saved.
     * Input is trimmed, so whitespace-only text counts as blank and shows the nickname_blank
     * toast.
     */
    protected void takeNickNameForFavouriteCaller(final String favouriteCallerID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(FavouriteCallActivity.this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_favouritecallernickname, null);
        builder.setView(dialogView);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();
        final EditText nicknameET = dialogView.findViewById(R.id.et_nickname);
        Button dialogButton = dialogView.findViewById(R.id.btn_save);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String nickName = nicknameET.getText().toString().trim();
                if (nickName == null || nickName.isEmpty()) {
                    Utils.showToast(getApplicationContext(), getResources().getString(R.string.nickname_blank));
                } else {
                    addToFavList(favouriteCallerID, nickName);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
}
