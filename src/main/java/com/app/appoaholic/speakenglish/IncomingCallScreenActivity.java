/*
 * Shows an incoming call: it plays a ringtone, reads the caller id from the "CallerID" intent
 * extra, and looks up the caller's country and then name to build the on-screen label. Answering
 * needs microphone permission and hands the id to CallScreenActivityNew, while declining marks the
 * shared CallRequestEntity as CANCELLED and sends it through updateCallRequestStatus. A one-second
 * Timer counts ticks. Once the count passes 12, it marks the request NOT_ANSWERED, calls
 * updateUserStatus(1), clears the "launch_call" flag and finishes. onDestroy cancels that timer
 * and stops the ringtone, so neither outlives the screen.
 */
package com.app.appoaholic.speakenglish;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.CallRequestStatus;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.CountryDetector;
import com.app.appoaholic.speakenglish.app.util.PermissionManager;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.Timer;
import java.util.TimerTask;

public class IncomingCallScreenActivity extends BaseActivity {

    static final String TAG = "Calling Screen";

    private String mCallId;
    private AudioPlayer mAudioPlayer;
    Timer timer;
    /**
     * Number of timer ticks so far, incremented on the Timer's background thread rather than the
     * UI thread.
     */
    int count = 0;
    /**
     * Country name resolved from the caller's country code. It stays "" when the lookup fails, so
     * a name of "Ana" would show as "Ana()".
     */
    String country = "";
    /**
     * Holds the most recently created screen, assigned in onCreate.
     */
    public static IncomingCallScreenActivity instance;

    TextView remoteUser;

    SharedData sharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.incoming);
        remoteUser = findViewById(R.id.remoteUser);
        sharedData = new SharedData(this);
        sharedData.setShouldCheckOnlineStatus(true);
        Button answer = findViewById(R.id.answerButton);
        answer.setOnClickListener(mClickListener);
        Button decline = findViewById(R.id.declineButton);
        decline.setOnClickListener(mClickListener);
        timer = new java.util.Timer();
        mAudioPlayer = new AudioPlayer(this);
        mAudioPlayer.playRingtone();
        // The same value serves as the user id for the profile lookups and as the call id sent to
        // the call screen and to the status updates.
        mCallId = getIntent().getStringExtra("CallerID");
        checkForUserProfile(mCallId);
        updateUserLastUsage();
        // The first tick runs after 1000 ms and later ticks every 1000 ms, so count reaches 13 and
        // the timeout branch runs at about 13 seconds.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                count ++;
                System.out.println("Count is == " + count);
                if(count > 12){
                    //Force cancel once the count passes 12 ticks of one second
                    CallRequestEntity.getInstance().setS(CallRequestStatus.NOT_ANSWERED);
                    // The status is written to the shared singleton before that same object is
                    // sent, so the update carries NOT_ANSWERED.
                    updateCallRequestStatus(mCallId , CallRequestEntity.getInstance());
                    updateUserStatus(1);
                    MyApplication.getTinyDB().putBoolean("launch_call",false);
                    if(mAudioPlayer != null)
                    mAudioPlayer.stopRingtone();
                    finish();
                }
            }
        }, 1000 , 1000);
    }

    /**
     * Runs only when AppConstant.isThisMe is set; otherwise neither the country nor the name is
     * looked up. Both the success and the cancel callbacks go on to updateUserName, so the name
     * lookup always runs after the country result.
     */
    private void checkForUserProfile(final String userID){
        if(AppConstant.isThisMe){
            dbRef.child(AppConstant.DB_USER_STATUS)
                    .child(userID).child("country")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange( DataSnapshot dataSnapshot) {
                            if(dataSnapshot != null && dataSnapshot.getValue() != null){
                                String countryCode = (String)dataSnapshot.getValue();
                                CountryDetector detector = new CountryDetector(IncomingCallScreenActivity.this);
                                country = detector.getCountryByCode(countryCode);
                                if(country != null){
                                    // Until the name arrives, the label shows only the country,
                                    // for example "(Spain)".
                                    remoteUser.setText("("+country+")");
                                }
                            }
                            updateUserName(userID);
                        }

                        @Override
                        public void onCancelled( DatabaseError databaseError) {

                            updateUserName(userID);
                        }
                    });
        }
    }

    /**
     * Reads the user's name once and replaces the label with the name followed by the country
     * already found, for example "Ana" and "Spain" give "Ana(Spain)".
     */
    private void updateUserName(String userId){
        dbRef.child(AppConstant.DB_USER)
                .child(userId).child("name")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange( DataSnapshot userDataSnapshot) {
                        if(userDataSnapshot != null && userDataSnapshot.getValue() != null){
                            String remoteUserName = (String)userDataSnapshot.getValue();

                            if(remoteUserName != null) {
                                remoteUser.setText(remoteUserName+"("+country+")");
                            }
                        }
                    }

                    @Override
                    public void onCancelled( DatabaseError databaseError) {

                    }
                });
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.answerButton) {
                // When the permission is missing, a request starts and this tap is dropped, so the
                // user must tap answer again after granting it.
                if(!isMicroPhonePermissionGranted()){
                    return;
                }

                answerClicked();
            } else if (id == R.id.declineButton) {
                declineClicked();
            }
        }

    };

    /**
     * Stops the ringtone and starts the call screen only when an id exists, then finishes in every
     * case. The call request status is not changed here.
     */
    private void answerClicked() {
        mAudioPlayer.stopRingtone();

        if (mCallId != null) {
            try {
                Intent in = new Intent(IncomingCallScreenActivity.this,CallScreenActivityNew.class);
                in.putExtra("CALL_ID", mCallId);
                startActivity(in);
            }catch (Exception e){

            }
        }
        finish();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the first result is checked and the request code is ignored; either way the user
        // just sees a message.
        if (grantResults != null && grantResults.length > 0 &&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "You may now answer the mycall", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "This application needs permission to use your microphone to function properly.", Toast.LENGTH_LONG).show();
        }
    }

    private void declineClicked() {
        if(mAudioPlayer != null)
            mAudioPlayer.stopRingtone();

        CallRequestEntity.getInstance().setS(CallRequestStatus.CANCELLED);
        updateCallRequestStatus(mCallId , CallRequestEntity.getInstance());
        finish();
    }

    /**
     * Returns true if RECORD_AUDIO is already held. Otherwise, on API 23 and up it asks with
     * request code 1005, and it returns false in all such cases.
     */
    private boolean isMicroPhonePermissionGranted(){
        if (!PermissionManager.checkPermission(this, Manifest.permission.RECORD_AUDIO))
        {

            if (Build.VERSION.SDK_INT >= 23) {
                PermissionManager.requestPermission(this, Manifest.permission.RECORD_AUDIO, 1005);
            }

            return false;
        }
        return true;
    }

    @Override
    public void onDestroy()
    {
        // Cancelling stops further ticks from running the timeout after the screen is gone; purge
        // drops the cancelled task and the field is cleared.
        if(timer != null){
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if(mAudioPlayer != null)
            mAudioPlayer.stopRingtone();

        super.onDestroy();

    }
}
