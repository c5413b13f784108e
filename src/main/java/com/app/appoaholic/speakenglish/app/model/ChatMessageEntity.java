package com.app.appoaholic.speakenglish.app.model;

/**
 * One support-chat message under SUPPORT_CHAT/ChatMessages/<groupID>: text (mz), sender uid
 * (sID), receiver uid (rID) and GMT time in milliseconds (dt).
 */
public class ChatMessageEntity {

    private String mz;
    private String sID;
    private String rID;
    private long dt;

    public ChatMessageEntity() {
    }

    public String getMz() {
        return mz;
    }

    public void setMz(String mz) {
        this.mz = mz;
    }

    public String getsID() {
        return sID;
    }

    public void setsID(String sID) {
        this.sID = sID;
    }

    public String getrID() {
        return rID;
    }

    public void setrID(String rID) {
        this.rID = rID;
    }

    public long getDt() {
        return dt;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }
}
