// Stand-in for the AudioPlayerView library's com.hugomatilla.audioplayerview.AudioPlayerView: a text view that,
// clicked, plays its URL with a MediaPlayer (clicked again, stops it) and tells its listener when the audio is
// preparing, ready (playing) and finished.
package com.hugomatilla.audioplayerview;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.IOException;

public class AudioPlayerView extends TextView {

    public interface OnAudioPlayerViewListener {
        void onAudioPreparing();

        void onAudioReady();

        void onAudioFinished();
    }

    private static final String PLAY = "\u25B6";
    private static final String LOADING = "\u2026";
    private static final String STOP = "\u25A0";

    private String url;
    private MediaPlayer player;
    private OnAudioPlayerViewListener listener;

    public AudioPlayerView(Context context) {
        this(context, null);
    }

    public AudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setText(PLAY);
    }

    /** Sets the audio to play; a different URL stops what is playing. */
    public void withUrl(String url) {
        if (player != null && !TextUtils.equals(url, this.url)) {
            stop();
        }
        this.url = url;
    }

    public void setOnAudioPlayerViewListener(OnAudioPlayerViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        release();
        setText(PLAY);
    }

    @Override
    public boolean performClick() {
        if (player == null) {
            play();
        } else {
            stop();
        }
        return super.performClick();
    }

    private void play() {
        if (url == null) return;
        player = new MediaPlayer();
        setText(LOADING);
        if (listener != null) listener.onAudioPreparing();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                setText(STOP);
                if (listener != null) listener.onAudioReady();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                return true;
            }
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stop();
        }
    }

    private void stop() {
        release();
        setText(PLAY);
        if (listener != null) listener.onAudioFinished();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
