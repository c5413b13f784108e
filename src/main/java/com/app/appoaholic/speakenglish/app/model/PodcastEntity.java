package com.app.appoaholic.speakenglish.app.model;

/**
 * A podcast from SpeakEnglish/Podcasts/PodcastList: title, short description, audio URL and the
 * conversation text shown while it plays.
 */
public class PodcastEntity {

    private String title;
    private String desc;
    private String audio;
    private String conversation;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getAudio() {
        return audio;
    }

    public String getConversation() {
        return conversation;
    }
}
