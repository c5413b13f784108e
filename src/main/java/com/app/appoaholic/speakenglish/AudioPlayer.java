package com.app.appoaholic.speakenglish;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Rings the device's default ringtone in a loop while a call comes in. Stopping is safe at any
 * time and any number of times.
 */
public class AudioPlayer {

    private Context mContext;
    private MediaPlayer mPlayer;

    public AudioPlayer(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public synchronized void playRingtone() {
        stopRingtone();
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate modes get no sound.
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        Uri ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (ringtone == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            mPlayer.setDataSource(mContext, ringtone);
            mPlayer.setLooping(true);
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            // No playable ringtone: the call screen still works, only silently.
            mPlayer.release();
            mPlayer = null;
        }
    }

    public synchronized void stopRingtone() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
            }
            mPlayer.release();
            mPlayer = null;
        }
    }
}
