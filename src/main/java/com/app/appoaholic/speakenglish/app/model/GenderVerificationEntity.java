package com.app.appoaholic.speakenglish.app.model;

/**
 * A voice sample waiting for gender review, from the GenderVerification collection: the fields
 * url, name and email of the document, and the document id as userID.
 */
public class GenderVerificationEntity {

    private String userID;
    private String url;
    private String name;
    private String email;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
