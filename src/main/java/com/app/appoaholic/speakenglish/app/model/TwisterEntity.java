package com.app.appoaholic.speakenglish.app.model;

/**
 * A tongue twister: its text and the URL of its recording.
 */
public class TwisterEntity {

    private String message;
    private String audio;

    public String getMessage() {
        return message;
    }

    public String getAudio() {
        return audio;
    }
}
