package com.app.appoaholic.speakenglish.app.model;

/**
 * A tongue twister: its text and its recording (an asset name in twisters.json, which
 * TwisterListFragment replaces with the path of the copy it plays).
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

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
