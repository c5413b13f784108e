/*
 * Runs as a Firebase JobDispatcher job that writes the signed-in user's presence to Firebase
 * Realtime Database once SharedData reports a pending online-status check. onStartJob decides from
 * SharedData whether to write, retry later or stop. updateUserStatus performs the write and ends
 * the job from its success listener.
 */
package com.app.appoaholic.speakenglish.app.services;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.app.appoaholic.speakenglish.app.util.Utils;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class MyJobService extends JobService {

    /**
     * Set at the start of each job and read again inside the write listeners, so it must be
     * assigned before updateUserStatus runs.
     */
    SharedData sharedData;

    @Override
    public boolean onStartJob(final JobParameters params) {
        System.out.println("Schedule Job Created");

        sharedData = new SharedData(getApplicationContext());

        try {
            if (sharedData.isCheckOnlineStatus()) {
                long lastOnlineTime = sharedData.getLastOnlineTime();
                // check whether last online time is crossed 3 seconds
                // if not crossed then we have a little delay to manage lifecycle callbacks
                // update user status in firebase database
                if (System.currentTimeMillis() - lastOnlineTime > 3000) {
                    if (Utils.isNetworkAvailable(getApplicationContext())) {
                        // Returning true keeps the job open until a listener calls jobFinished.
                        updateUserStatus(params);
                        // The write's listener calls jobFinished once the status is stored.
                        return true;
                    } else {
                        // With no network, the job finishes with needsReschedule true so the
                        // dispatcher runs it again later.
                        jobFinished(params, true);
                    }
                } else {
                    jobFinished(params, true);
                }
            } else {
                // With no check pending, the job finishes without rescheduling.
                jobFinished(params, false);
            }

        } catch (Exception e) {
            // ignored
        }

        // Any exception, including one thrown before the write starts, ends up here, and the job
        // reports no remaining work.
        return false; // Answers the question: "Is there still work going on?"
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        System.out.println("Schedule Job Stopped");
        return false; // Answers the question: "Should this job be retried?"
    }

    /**
     * Writes under the experts or the regular status node, chosen by MyApplication.isUserAgent(),
     * at the current user's uid; getCurrentUser() must be non-null here or the call throws before
     * any write.
     */
    private void updateUserStatus(final JobParameters job) {

        UserEntity userEntity = new UserEntity(getApplicationContext());
        DatabaseReference mDatabase = FirebaseDatabase.getInstance().getReference();
        // With background enabled, only the status child is set to 2; otherwise setValue(null)
        // deletes the user's whole status entry. In both cases only a successful write ends the
        // job and calls setShouldCheckOnlineStatus(false).
        if (userEntity.isBackgroundEnabled()) {
            mDatabase.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS :
                    AppConstant.DB_USER_STATUS)
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("status").setValue(2).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    jobFinished(job, false);
                    sharedData.setShouldCheckOnlineStatus(false);
                }
            });
        } else {
            mDatabase.getRef().child(MyApplication.isUserAgent() ? AppConstant.EXPERTS_USER_STATUS :
                    AppConstant.DB_USER_STATUS)
                    .child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .setValue(null).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    jobFinished(job, false);
                    sharedData.setShouldCheckOnlineStatus(false);
                }
            });
        }
    }
}
