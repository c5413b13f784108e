/*
 * Tests the voice sample a female user's call produces, using Robolectric shadows of
 * MediaRecorder. The class-wide Microphone shadow reports a fixed amplitude and writes bytes into
 * the recorder's output file when it starts. The main test publishes a remote config value and
 * saves a profile with gender "F" both locally and under the Users node. It then starts from the
 * splash screen, answers a ring written to the call-request status node, and waits for the user's
 * verified flag to become 1, after which it checks the Firestore GenderVerification document and
 * the Storage URL. The second test swaps in RefusedMicrophone and passes only if the Recorder's
 * start and stop throw nothing. recorderOff clears the remote value and the static flag after
 * every test.
 */
package com.app.appoaholic.speakenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.media.MediaRecorder;

import com.app.appoaholic.speakenglish.app.model.CallRequestEntity;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.app.appoaholic.speakenglish.app.util.Recorder;
import com.app.appoaholic.speakenglish.app.views.activity.SplashScreen;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.storage.FirebaseStorage;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/** A female user's first call records a voice sample for gender verification. */
@Config(shadows = VoiceSampleTest.Microphone.class)
public class VoiceSampleTest extends AppTestBase {

    /** The phone's microphone while the user speaks: loud input, written to the recorder's file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        protected int getMaxAmplitude() {
            return 6000;
        }

        @Implementation
        @Override
        protected void start() {
            super.start();
            // The bytes are written after super.start, so the file at getOutputPath has content
            // from the moment recording begins; an IOException becomes an unchecked failure.
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A phone that refuses the app its microphone; stopping a recorder that never started throws there. */
    @Implements(MediaRecorder.class)
    public static class RefusedMicrophone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void setAudioSource(int source) {
            throw new RuntimeException("setAudioSource failed.");
        }

        @Implementation
        @Override
        protected void stop() {
            // stop throws unless the shadow is recording, so a stop after the failed
            // setAudioSource throws unless the Recorder avoids it.
            if (getState() != STATE_RECORDING) throw new IllegalStateException();
            super.stop();
        }
    }

    @After
    public void recorderOff() {
        FirebaseRemoteConfig.publish("recorderEnabled", null);
        // A static field outlives the test in the same JVM, so it is reset along with the remote
        // value.
        AppConstant.recorderEnabled = false;
    }

    @Test
    public void unverifiedFemaleUsersCallUploadsHerVoiceSample() throws Exception {
        FirebaseRemoteConfig.publish("recorderEnabled", "true#20");
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted up front so the app can record without asking.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        FirebaseUser priya = signUp("Priya", "priya@example.org");
        UserEntity me = new UserEntity(app);
        me.setName("Priya");
        me.setEmail("priya@example.org");
        me.setGender("F");
        me.save(app);
        // The same profile goes to the Users node under the uid, so the database copy also carries
        // gender F.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(priya.getUid()).setValue(me);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Waits until the splash screen has queued its next activity, which startNext then
        // launches.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        startNext();
        idle();
        // Each call removes one queued intent; the loop empties the queue before the ring.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // Drops what the dashboard started by itself.
        }

        // Ravi's app rings her.
        CallRequestEntity ring = CallRequestEntity.getInstance();
        ring.setID("ravi");
        ring.setN("ravi-call");
        ring.setS(0);
        // After idle, the app is expected to have queued the incoming call screen; its intent is
        // taken from the queue below.
        FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_CALLREQUEST_STATUS).child(priya.getUid()).setValue(ring);
        idle();
        ActivityController<IncomingCallScreenActivity> ringing =
                Robolectric.buildActivity(IncomingCallScreenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ringing.get().findViewById(R.id.answerButton).performClick();
        // The ringing screen is torn down after answering, and startNext launches what answering
        // started.
        ringing.pause().stop().destroy();
        startNext();

        // verified gives -1 while the flag is missing, so the wait lasts until the upload path has
        // stored 1.
        waitFor(() -> verified(priya.getUid()) == 1L);
        Task<DocumentSnapshot> sample = FirebaseFirestore.getInstance().collection("GenderVerification").document(priya.getUid()).get();
        idle();
        assertEquals("Priya", sample.getResult().getString("name"));
        assertEquals("priya@example.org", sample.getResult().getString("email"));
        Task<android.net.Uri> audio = FirebaseStorage.getInstance().getReference().child("0000GenderVerificationAudio/" + priya.getUid() + ".mp3").getDownloadUrl();
        idle();
        // The document's url must equal the Storage download URL of <uid>.mp3 in that folder.
        assertEquals(audio.getResult().toString(), sample.getResult().getString("url"));
        // A new UserEntity reads the locally saved profile, so the local copy must also be marked
        // verified.
        assertTrue(new UserEntity(app).getVerified() == 1);
    }

    @Test
    @Config(shadows = RefusedMicrophone.class)
    public void callEndsWhenTheMicrophoneWasRefused() {
        Recorder recorder = new Recorder(RuntimeEnvironment.getApplication());
        recorder.start();
        recorder.stop();
    }

    private static long verified(String uid) {
        Object value = snapshot(FirebaseDatabase.getInstance().getReference().child(AppConstant.DB_USER).child(uid).child("verified")).getValue();
        // The Realtime Database returns whole numbers as Long, hence the cast.
        return value == null ? -1 : (Long) value;
    }
}
