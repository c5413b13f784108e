/*
 * Lets an admin listen to each pending gender-verification voice sample and then approve it,
 * reject it or switch the user's gender. fetchVerificationSamples loads the "GenderVerification"
 * Firestore collection into genderUserList, and the row callbacks index into that same list by
 * position. Playback uses one shared MediaPlayer, prepared off the main thread by Player and
 * steered by initialStage, playPause and the tapped row's label. Each decision writes the user's
 * "verified" value in the Realtime Database. Once that write succeeds, it deletes the stored
 * audio, the Firestore document and the row.
 */
package com.app.appoaholic.speakenglish.app.views.adminportal.fragment;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.appoaholic.speakenglish.BaseFragment;
import com.app.appoaholic.speakenglish.R;
import com.app.appoaholic.speakenglish.app.model.GenderVerificationEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.app.appoaholic.speakenglish.app.views.adminportal.adapter.GenderVerificationAdapter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GenderVerificationFragment extends BaseFragment {


    /**
     * Bound in onCreateView, before init configures it.
     */
    @BindView(R.id.rv_userList)  RecyclerView userListRV;
    private ProgressDialog progressDialog;
    /**
     * One player is shared by every row; it is created in init and released in onDestroy.
     */
    private MediaPlayer mediaPlayer;
    GenderVerificationAdapter adapter;
    Gson gson;
    List<GenderVerificationEntity> genderUserList;
    /**
     * While true, the player holds no source, so a play request must prepare one through Player.
     * While false, a prepared sample is loaded and start can resume it.
     */
    private boolean initialStage = true;
    /**
     * True while a sample is buffering or playing. It makes taps on other rows' "Play Now" do
     * nothing until playback is stopped.
     */
    private boolean playPause;
    /**
     * The label of the row tapped most recently; Player's callbacks reset this same view.
     */
    TextView playText;

    public GenderVerificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_genderverification, container, false);
        ButterKnife.bind(this, view);

        init();

        return view;

    }


    private void init() {
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (!Utils.isOnline(getContext())) {
            Toast.makeText(getContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }
        gson = new Gson();
        userListRV.setHasFixedSize(true);
        userListRV.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        userListRV.setLayoutManager(mLayoutManager);
        adapter = new GenderVerificationAdapter(getContext(), null);
        adapter.setListner(new GenderVerificationAdapter.ItemClicked() {
            @Override
            public void onItemClick(int position, TextView textView) {
                if (!Utils.isOnline(getContext())) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Remembers the tapped row so that completion or a failed load can restore its
                // label.
                playText = textView;

                // A "Stop" label marks the active row. Tapping it stops and resets the player and
                // returns to the initial stage, so the next play prepares from scratch.
                if (playText.getText().toString().equalsIgnoreCase("Stop")) {
                    playText.setText("Play Now");
                    playText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    initialStage = true;
                    playPause = false;
                    return;
                }

                // Reached only when the tapped label is not "Stop", which means another row is
                // active, so the tap is ignored.
                if (playPause) {
                    return;
                }

                if (playText.getText().toString().equalsIgnoreCase("Play Now")) {
                    playText.setText("Stop");
                    playText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_pause, 0, 0, 0);
                    // In the initial stage a new source must be prepared in the background.
                    // Otherwise the prepared player is resumed without reloading.
                    if (initialStage) {
                        new Player().execute(genderUserList.get(position).getUrl());
                    } else {
                        if (!mediaPlayer.isPlaying())
                            mediaPlayer.start();
                    }
                    playPause = true;
                } else {
                    playText.setText("Play Now");
                    playText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    playPause = false;
                }
            }

            // Action codes map as follows: 1 sets the gender to "M" and then approves, 2
            // disapproves, and 3 approves. Any other code does nothing.
            @Override
            public void takeAction(int position, int action) {
                String userID = genderUserList.get(position).getUserID();
                switch (action) {
                    case 1: changeGender(userID, position); break;
                    case 2: disapprove(userID, position); break;
                    case 3: approve(userID, position); break;
                }
            }
        });
        userListRV.setAdapter(adapter);

        fetchVerificationSamples();
    }

    /**
     * Runs the blocking prepare() on a background thread. onPreExecute shows a "Buffering..."
     * dialog, and onPostExecute either starts playback or restores the row when loading failed.
     */
    class Player extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... urls) {
            Boolean prepared = false;
            try {
                // setDataSource needs an idle player; a fresh player or one put through reset
                // satisfies this, which is why every stop path also resets.
                mediaPlayer.setDataSource(urls[0]);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        initialStage = true;
                        playPause = false;
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        playText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                        playText.setText("Play Now");
                    }
                });
                mediaPlayer.prepare();
                prepared = true;
            } catch (Exception e) {
                prepared = false;
            }
            return prepared;
        }

        @Override
        protected void onPostExecute(Boolean prepared) {
            super.onPostExecute(prepared);
            if (!isAdded()) {
                // The screen was left while buffering and its player is released.
                return;
            }
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            if (!prepared) {
                // The sample could not be loaded: the row goes back to "Play Now" for another try.
                mediaPlayer.reset();
                playPause = false;
                playText.setText("Play Now");
                playText.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0);
                return;
            }
            // Clearing initialStage marks the player as holding a prepared sample, so a later
            // "Play Now" resumes instead of preparing again.
            mediaPlayer.start();
            initialStage = false;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be dismissed by touching outside it (set in init); onPostExecute
            // cancels it.
            progressDialog.setMessage("Buffering...");
            progressDialog.show();
        }
    }

    /**
     * The gender becomes "M" and the user is then approved, but only after that write succeeds. A
     * failed write leaves everything unchanged and shows no message.
     */
    private void changeGender(String userID, int pos) {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("gender").setValue("M")
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        approve(userID, pos);
                    }
                });
    }

    private void disapprove(String userID, int pos) {
        // A rejection writes verified = 0, while approve writes 2. The cleanup runs only after the
        // write succeeds.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("verified").setValue(0)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        deleteAudio(userID);
                        // deleteAudio runs before deleteFromList; both use the userID and position
                        // captured when the action was tapped.
                        deleteFromList(userID, pos);
                        Toast.makeText(getContext(), " Successfull", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void approve(String userID, int pos) {
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(userID).child("verified").setValue(2)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        deleteAudio(userID);
                        deleteFromList(userID, pos);
                        Toast.makeText(getContext(), "Successfull", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The Firestore delete is not awaited. The local row is removed at once by position, so pos
     * must still be that entry's index in genderUserList when the success callback runs.
     */
    private void deleteFromList(String userID, int pos) {
        FirebaseFirestore.getInstance().collection("GenderVerification")
                .document(userID)
                .delete();
        genderUserList.remove(pos);
        adapter.setData(genderUserList);
    }

    private void deleteAudio(String userID) {
        // For example, the user ID "u42" maps to the file "u42.mp3" in the
        // "0000GenderVerificationAudio" folder. The deletion result is not checked.
        FirebaseStorage.getInstance().getReference().child("0000GenderVerificationAudio").child(userID+".mp3").delete();
    }

    private void fetchVerificationSamples() {
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        showProgressBar(true, getResources().getString(R.string.fetching_twister_message));
        db.collection("GenderVerification")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        // On failure genderUserList and the adapter are left untouched, and only
                        // the progress bar is hidden.
                        if (task.isSuccessful()) {
                            genderUserList = new ArrayList<>();
                            for (QueryDocumentSnapshot document : task.getResult()) {

                                // The document's fields are round-tripped through JSON so that
                                // Gson can map them onto GenderVerificationEntity by name. The
                                // document ID is then stored as userID, which the actions use.
                                GenderVerificationEntity entity = gson.fromJson(gson.toJson(document.getData()), GenderVerificationEntity.class);
                                entity.setUserID(document.getId());
                                genderUserList.add(entity);
                            }
                            adapter.setData(genderUserList);

                        }
                        // Hiding the progress bar is posted to the recycler's queue, so it happens
                        // after this callback returns, on success and on failure alike.
                        userListRV.post(new Runnable() {
                            @Override
                            public void run() {
                                showProgressBar(false, null);
                            }
                        });

                    }
                });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // After release the player cannot be used again, which is why Player.onPostExecute checks
        // isAdded before touching it.
        mediaPlayer.release();
    }

}
