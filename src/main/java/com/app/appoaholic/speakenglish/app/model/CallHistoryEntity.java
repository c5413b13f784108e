/*
 * Holds one call-history entry for Firestore: the other party's ID, the call duration, the hang-up
 * condition, and a Date timestamp.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class CallHistoryEntity {
    private String otherID;
    private long duration;
    private String hangupCondition;
    @ServerTimestamp
    private Date datetime;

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

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }
}
