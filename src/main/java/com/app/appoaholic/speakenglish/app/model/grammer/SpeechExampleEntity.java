package com.app.appoaholic.speakenglish.app.model.grammer;

/**
 * A sentence in direct speech and the same sentence in indirect speech.
 */
public class SpeechExampleEntity {

    private String direct;
    private String indirect;

    public String getDirect() {
        return direct;
    }

    public String getIndirect() {
        return indirect;
    }
}
