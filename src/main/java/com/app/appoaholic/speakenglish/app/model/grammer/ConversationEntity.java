package com.app.appoaholic.speakenglish.app.model.grammer;

/**
 * One daily conversation from conversation.json: its topic and the dialogue, Base64 encoded.
 */
public class ConversationEntity extends GrammerBaseEntity {

    private String topic;
    private String conversation;

    public String getTopic() {
        return topic;
    }

    public String getConversation() {
        return conversation;
    }
}
