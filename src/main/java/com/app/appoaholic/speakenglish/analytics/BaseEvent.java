/*
 * Keeps one reusable Bundle of analytics parameters. Each getValues call recreates the bundle if
 * it was reset, stamps the current user id, app version, date and time into it, and returns that
 * same bundle, so callers can add their own keys before logging. resetBundle drops the bundle so
 * the next getValues starts empty.
 */
package com.app.appoaholic.speakenglish.analytics;

import android.os.Bundle;

import com.app.appoaholic.speakenglish.app.util.Utils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class BaseEvent {
    private Bundle events = null;

    public BaseEvent(){
        events = new Bundle();
    }

    public Bundle getValues(){
        if(events == null){
            events = new Bundle();
        }
        FirebaseUser firebaseUser = FirebaseAuth.getInstance()==null ? null : FirebaseAuth.getInstance().getCurrentUser();
        if(firebaseUser != null){
            events.putString("user_id", firebaseUser.getUid());
        } else {
            // Removing the key when no one is signed in keeps an id stamped by an earlier call
            // from staying in the reused bundle.
            events.remove("user_id");
        }

        events.putString("app_version",
                Utils.getAppVersion());

        events.putString("date" , Utils.formatDateTime(System.currentTimeMillis(),"dd/MM/yyyy"));
        events.putString("time" , Utils.getCurrentTime());
        return events;
    }

    public void resetBundle(){
        if(events != null){
            events.clear();
            events = null;
        }
    }
}
