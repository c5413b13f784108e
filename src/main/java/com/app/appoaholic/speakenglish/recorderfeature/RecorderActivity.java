/*
 * Keeps its state in recorder and player. A non-null recorder means a recording is in progress,
 * and a non-null player means a recording is loaded for playback. The record button switches
 * between startRecording and stopRecording. After a stop, offer swaps it for play and restart. The
 * tick runnable updates the timer on the main-looper handler, and showPaused is where it stops.
 * The output file is named once in onCreate, and onDestroy deletes it unless the save action has
 * set saved.
 */
package com.app.appoaholic.speakenglish.recorderfeature;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.appoaholic.speakenglish.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The "AudioRecorder" module's screen, which the Learn tab's Record Voice tile launches by name.
 * Records the microphone to a file in the app's files directory, plays it back, records it again
 * (restart) and keeps it when saved from the action bar; leaving without saving discards it.
 */
public class RecorderActivity extends AppCompatActivity {

    private static final String TAG = "RecorderActivity";
    /**
     * Bound to the main looper, so tick runs on the UI thread and can set the timer view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView status;
    private TextView timer;
    private ImageButton record;
    private ImageButton play;
    private ImageButton restart;
    private File file;
    private MediaRecorder recorder;
    private MediaPlayer player;
    /**
     * elapsedRealtime at the start of the current recording; the timer counts from it.
     */
    private long startedAt;
    /**
     * Set only by the save action; onDestroy reads it to decide whether the file is kept.
     */
    private boolean saved;

    /** Once a second: the time recorded so far or, while playing, the position reached. */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Example: 75000 ms shows 01:15, because 75000/60000 = 1 minute and 75000/1000 % 60 =
            // 15 seconds. Minutes don't wrap, so 3600000 ms shows 60:00.
            long ms = player != null ? player.getCurrentPosition() : SystemClock.elapsedRealtime() - startedAt;
            timer.setText(String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60));
            // Reposts itself every second until removeCallbacks takes it off the handler, as
            // showPaused and onDestroy do.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recorder);
        status = findViewById(R.id.status);
        timer = findViewById(R.id.timer);
        record = findViewById(R.id.record);
        play = findViewById(R.id.play);
        restart = findViewById(R.id.restart);
        // The wall-clock milliseconds in the name give each visit its own file.
        file = new File(getFilesDir(), "recording_" + System.currentTimeMillis() + ".m4a");
        record.setOnClickListener(v -> {
            // Whether recorder is null is the only test of whether a recording is running.
            if (recorder == null) startRecording();
            else stopRecording();
        });
        play.setOnClickListener(v -> onPlay());
        restart.setOnClickListener(v -> {
            // Releases any player and resets the UI before the old file is deleted and recorded
            // over.
            stopPlaying();
            file.delete();
            startRecording();
        });
    }

    private void startRecording() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.toString());
        // If prepare fails, the recorder is released and nulled so the next tap can try again; the
        // UI is left as it was.
        try {
            recorder.prepare();
        } catch (IOException e) {
            Log.e(TAG, "Cannot record to " + file, e);
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // Taken right after start, so the first tick shows 00:00.
        startedAt = SystemClock.elapsedRealtime();
        offer(false);
        status.setText(R.string.aar_recording);
        record.setImageResource(R.drawable.aar_ic_stop);
        // Called once now so the timer updates at once; after that it reposts itself.
        tick.run();
    }

    private void stopRecording() {
        recorder.stop();
        recorder.release();
        recorder = null;
        // Stops the tick and shows the paused state before play and restart are offered.
        showPaused();
        offer(true);
    }

    /** Record until there is a recording; then play it or restart. */
    private void offer(boolean recorded) {
        record.setVisibility(recorded ? View.INVISIBLE : View.VISIBLE);
        play.setVisibility(recorded ? View.VISIBLE : View.INVISIBLE);
        restart.setVisibility(recorded ? View.VISIBLE : View.INVISIBLE);
    }

    private void onPlay() {
        // A tap while playing pauses but keeps the player, so the next tap resumes from the same
        // position.
        if (player != null && player.isPlaying()) {
            player.pause();
            showPaused();
            return;
        }
        // A player is built once per loaded recording. Completion or failure nulls it, so the next
        // play starts from the beginning.
        if (player == null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(file.getPath());
                player.prepare();
            } catch (IOException e) {
                Log.e(TAG, "Cannot play " + file, e);
                stopPlaying();
                return;
            }
            player.setOnCompletionListener(mp -> stopPlaying());
        }
        player.start();
        status.setText(R.string.aar_playing);
        play.setImageResource(R.drawable.aar_ic_pause);
        tick.run();
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
        showPaused();
    }

    private void showPaused() {
        // Every stop, pause and failure path goes through here, and this removal is what halts the
        // timer.
        handler.removeCallbacks(tick);
        status.setText(R.string.aar_paused);
        play.setImageResource(R.drawable.aar_ic_play);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_audio_recorder, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than save goes to the default handling.
        if (item.getItemId() != R.id.action_save) return super.onOptionsItemSelected(item);
        // A recording still running is finished first, so the file is complete before the screen
        // closes.
        if (recorder != null) stopRecording();
        saved = true;
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases whatever is still held; without saved, the recording file is deleted.
        handler.removeCallbacks(tick);
        if (recorder != null) recorder.release();
        if (player != null) player.release();
        if (!saved) file.delete();
        super.onDestroy();
    }
}
