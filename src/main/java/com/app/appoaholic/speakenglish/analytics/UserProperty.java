/*
 * Sets analytics user properties: name, email, gender and verified flag come from a newly
 * constructed UserEntity, and country is fixed to "NA". The analytics user id is the signed-in
 * Firebase uid, set only when a user is signed in. Any exception is swallowed, so a failure part
 * way leaves the properties set before it in place.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.UserEntity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class UserProperty  {

    public void log(){
        try {
            UserEntity userEntity = new UserEntity();
            MyApplication.getAnalytics().setUserProperty("name", userEntity.getName());
            MyApplication.getAnalytics().setUserProperty("email", userEntity.getEmail());
            MyApplication.getAnalytics().setUserProperty("gender", userEntity.getGender());
            MyApplication.getAnalytics().setUserProperty("country", "NA");
            // The flag is sent as text, for example true becomes "true".
            MyApplication.getAnalytics().setUserProperty("gender_verified", String.valueOf(userEntity.getVerified()) );

            FirebaseUser firebaseUser = FirebaseAuth.getInstance()==null ? null : FirebaseAuth.getInstance().getCurrentUser();
            if(firebaseUser != null) {
                MyApplication.getAnalytics().setUserId(firebaseUser.getUid());
            }
        }catch (Exception e){
        }
    }
}
