package com.app.appoaholic.speakenglish.app.model;

import android.content.Context;

import com.app.appoaholic.speakenglish.app.util.SharedData;
import com.google.gson.Gson;

/**
 * The user's profile as stored at DB_USER/<uid> in the Realtime Database; the property names
 * (name, email, gender, profile, active, backgroundEnabled, nameEnabled, verified) are the
 * children other code writes one by one. A copy is kept on the device as JSON through
 * SharedData's user profile.
 */
public class UserEntity {

    private String name;
    private String email;
    /**
     * "M" or "F"; null while the user has not chosen.
     */
    private String gender;
    private String profile;
    /**
     * False once the user is blocked.
     */
    private boolean active = true;
    private boolean backgroundEnabled;
    private boolean nameEnabled;
    /**
     * Gender voice check: 0 rejected, 1 sample uploaded, 2 approved.
     */
    private int verified;

    public UserEntity() {
    }

    /**
     * Starts from the profile saved on this device, or an empty one when none was saved.
     */
    public UserEntity(Context context) {
        String json = new SharedData(context).getUserProfile();
        UserEntity saved = json == null || json.isEmpty() ? null : new Gson().fromJson(json, UserEntity.class);
        if (saved != null) {
            name = saved.name;
            email = saved.email;
            gender = saved.gender;
            profile = saved.profile;
            active = saved.active;
            backgroundEnabled = saved.backgroundEnabled;
            nameEnabled = saved.nameEnabled;
            verified = saved.verified;
        }
    }

    public void save(Context context) {
        new SharedData(context).setUserProfile(new Gson().toJson(this));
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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }

    public boolean isNameEnabled() {
        return nameEnabled;
    }

    public void setNameEnabled(boolean nameEnabled) {
        this.nameEnabled = nameEnabled;
    }

    public int getVerified() {
        return verified;
    }

    public void setVerified(int verified) {
        this.verified = verified;
    }
}
