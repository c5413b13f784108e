/*
 * Records microphone audio to an MPEG-4/AAC file in app storage, counts 50 ms ticks that are loud
 * enough, and once the count passes AppConstant.recorderThreshold stops recording and uploads the
 * file to Firebase Storage under the signed-in user's UID. start() sets up the recorder and a
 * Timer that runs timerTask. timerTask samples the amplitude and, at the threshold, calls stop()
 * and runs a chain: upload, fetch the download URL, write a Firestore document, mark the user
 * verified in the Realtime Database, then save locally. The recorder, timer, path and count fields
 * are shared between the caller's thread and the timer thread.
 */
package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;

import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Recorder {

    private Context mContext;
    /**
     * Non-null only between a successful start() and stop(); the timer task checks it before
     * sampling.
     */
    MediaRecorder recorder;
    Timer timer;
    /**
     * Set by start() and read by the timer task as the file to upload.
     */
    File path;

    public Recorder(Context mContext)
    {
        this.mContext=mContext;
    }


    /**
     * Any failure here is only printed and the unstarted recorder released, while the caller
     * carries on.
     */
    public void start()
    {
        try {
            System.out.println("Recorder Started");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

            path = new File(mContext.getFilesDir(), "tempfile.mp3");
            recorder.setOutputFile(path.toString());


            // MediaRecorder must have its source, format, encoder and output file set before
            // prepare(), and prepare() must come before start().
            recorder.prepare();
            recorder.start();


            // Poll the amplitude every 50 ms
            timer = new Timer();
            // The first run comes 50 ms after start, then every 50 ms on the Timer's own
            // background thread.
            timer.scheduleAtFixedRate(timerTask, 50, 50);

        } catch (Exception exception)
        {
            System.out.println("Exception is "+exception.getMessage());
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }
    /**
     * Number of ticks whose peak amplitude exceeded 1500; nothing in this class resets it.
     */
    int count=0;

    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // The comparison is strict, so a threshold of 10 needs 11 loud ticks. stop() cancels
            // the timer, so no later tick runs, but this run still finishes, and recorder is then
            // null, which skips the sampling below.
            if(count>AppConstant.recorderThreshold) {
                stop();

                StorageReference storageRef =FirebaseStorage.getInstance().getReference();

                final StorageReference audioRef  =storageRef.child("0000GenderVerificationAudio/"+ FirebaseAuth.getInstance().getCurrentUser().getUid()+".mp3");
                // continueWithTask rethrows an upload failure, so the completion listener sees an
                // unsuccessful task and nothing is written.
                audioRef.putFile(Uri.fromFile(path)).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
                    @Override
                    public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                        if (!task.isSuccessful()) {
                            throw task.getException();
                        }

                        // Continue with the task to get the download URL
                        return audioRef.getDownloadUrl();

                    }
                }).addOnCompleteListener(new OnCompleteListener<Uri>() {
                    @Override
                    public void onComplete(Task<Uri> task) {
                        if (task.isSuccessful()) {
                            Uri downloadUri = task.getResult();


                            System.out.println("Download Uri is ="+downloadUri.toString());


                            HashMap<String,String> genderData=new HashMap<>();

                            genderData.put("url",downloadUri.toString());
                            genderData.put("name",FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
                            genderData.put("email", FirebaseAuth.getInstance().getCurrentUser().getEmail());


                            // The document is keyed by UID, and set() replaces any earlier entry
                            // for the same user.
                            FirebaseFirestore.getInstance().collection("GenderVerification").document(FirebaseAuth.getInstance().getCurrentUser().getUid()).set(genderData).addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    // A fresh UserEntity with verified set to 1 goes to
                                    // DB_USER/uid. It is saved locally only after the server write
                                    // succeeds, so the local copy never claims a verification the
                                    // server lacks.
                                    UserEntity userEntity=new UserEntity(mContext);
                                    userEntity.setVerified(1);
                                    // Sync changes on Firebase Database
                                    FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(FirebaseAuth.getInstance().getCurrentUser().getUid()).setValue(userEntity).addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            userEntity.save(mContext);
                                        }
                                    });
                                }
                            });



                        }
                    }
                });


            }

            if(recorder!=null) {
                // getMaxAmplitude() returns the peak since its previous call, so each tick sees
                // the loudest sample of roughly the last 50 ms.
                int amplitude =recorder.getMaxAmplitude();
                if(amplitude>1500)
                    count++;
            }
        }
    };

    /**
     * The timer is cancelled before the recorder is released, so no later tick reads a released
     * recorder. The null checks let this run after a failed start() or a previous stop().
     */
    public void stop()
    {

        if(timer!=null) {
            timer.cancel();
            timer.purge();
        }

        if(recorder!=null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }
}
