/*
 * Plain mutable holder with no checks in its accessors, so any field left unset keeps its Java
 * default: null for the strings, 0 for lastUpdate and false for newItems.
 */
package com.app.appoaholic.speakenglish.app.model;

/**
 * One support-chat thread, read from SUPPORT_CHAT/ChatList/<groupID>. The group id is the node's
 * key, set by the reader.
 */
public class ChatListEntity {

    /**
     * Not a child of the thread node; it stays null until the reader calls setGroupID with the
     * node's key.
     */
    private String groupID;
    private String name;
    private String email;
    private String token;
    private long lastUpdate;
    private boolean newItems;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isNewItems() {
        return newItems;
    }

    public void setNewItems(boolean newItems) {
        this.newItems = newItems;
    }
}
