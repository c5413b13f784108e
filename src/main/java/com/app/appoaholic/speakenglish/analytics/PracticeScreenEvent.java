/*
 * Logs practice-screen analytics events through a single lazily created instance. logItemClicked
 * and logCallingStarted reset the bundle, but logCallingEnd does not. As a result, CallEnded
 * carries the userLevel, genderSelected and excludedCountry of the preceding CallStarted plus
 * callDuration, unless an item click reset the bundle in between.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class PracticeScreenEvent extends BaseEvent {
    private static PracticeScreenEvent practiceScreenEvent = null;

    public static PracticeScreenEvent getInstance(){
        if(practiceScreenEvent == null){
            practiceScreenEvent = new PracticeScreenEvent();
        }
        return practiceScreenEvent;
    }


    public void logItemClicked(FeatureLists featureName){
        try {
            resetBundle();
            getValues().putString("feature_clicked",featureName.name());
            MyApplication.getAnalytics()
                    .logEvent("FeatureClicked", getValues());
        }catch (Exception e){
        }
    }

    /**
     * Unlike the other methods, this one has no try block, so any exception reaches the caller.
     */
    public void logCallingStarted(String userLevel , String genderSelected , String excludedCountry){
        resetBundle();
        getValues().putString("userLevel", userLevel);
        getValues().putString("genderSelected", genderSelected);
        getValues().putString("excludedCountry",excludedCountry);
        MyApplication.getAnalytics()
                .logEvent("CallStarted", getValues());
    }

    public void logCallingEnd(long duration){
        try {
            getValues().putLong("callDuration", duration);
            MyApplication.getAnalytics()
                    .logEvent("CallEnded", getValues());
        }catch (Exception e){
        }
    }
}
