/*
 * Holds a call-history entry in local form. It has the same fields as CallHistoryEntity, except
 * that the time is a plain long and a serverKey string is carried alongside.
 */
package com.app.appoaholic.speakenglish.app.model;

public class CallHistoryLocalEntity {
    private String otherID;
    private long duration;
    private String hangupCondition;
    /**
     * A long rather than a Date, so no server timestamp is applied and the caller must supply the
     * value itself.
     */
    private long datetime;
    private String serverKey;

    public String getOtherID() {
        return otherID;
    }

    public void setOtherID(String otherID) {
        this.otherID = otherID;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getHangupCondition() {
        return hangupCondition;
    }

    public void setHangupCondition(String hangupCondition) {
        this.hangupCondition = hangupCondition;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public String getServerKey() {
        return serverKey;
    }

    public void setServerKey(String serverKey) {
        this.serverKey = serverKey;
    }
}
