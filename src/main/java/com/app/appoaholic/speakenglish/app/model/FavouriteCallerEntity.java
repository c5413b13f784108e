package com.app.appoaholic.speakenglish.app.model;

/**
 * A caller the user saved as favourite: uid and the nickname given.
 */
public class FavouriteCallerEntity {

    private String callerID;
    private String callerName;

    public FavouriteCallerEntity() {
    }

    public String getCallerID() {
        return callerID;
    }

    public void setCallerID(String callerID) {
        this.callerID = callerID;
    }

    public String getCallerName() {
        return callerName;
    }

    public void setCallerName(String callerName) {
        this.callerName = callerName;
    }
}
