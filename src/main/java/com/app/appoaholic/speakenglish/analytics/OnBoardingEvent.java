/*
 * Logs onboarding analytics events through a single lazily created instance. Only
 * logLoginInitiated resets the bundle; the other methods add to whatever is already there. For
 * example, logLoginInitiated("google") followed by logLoginComplete(false, "x") sends
 * LoginCompleted with login_type, success and error. Exceptions are swallowed.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class OnBoardingEvent extends BaseEvent {

    private static OnBoardingEvent onBoardingEvent = null;

    public static OnBoardingEvent getInstance(){
        if(onBoardingEvent == null){
            onBoardingEvent = new OnBoardingEvent();
        }
        return onBoardingEvent;
    }

    public void logSplash(){
        try {
            MyApplication.getAnalytics()
                    .logEvent("AppLaunched", getValues());
        }catch (Exception e){
        }
    }

    /**
     * video_duration stays in the bundle and also rides along on later events until
     * logLoginInitiated resets it.
     */
    public void logGetStarted(long videoDuration){
        try {

            getValues().putLong("video_duration", videoDuration);
            MyApplication.getAnalytics()
                    .logEvent("GetStarted", getValues());
        }catch (Exception e){
        }
    }

    public void logLoginInitiated(String loginType){
        try {
            resetBundle();
            getValues().putString("login_type", loginType);
            MyApplication.getAnalytics()
                    .logEvent("LoginInitiated", getValues());
        }catch (Exception e){
        }
    }

    public void logLoginComplete(boolean success, String errorMessage){
        try {
            getValues().putBoolean("success",success);

            // The key is added only for a non-null message. An error put by an earlier call stays
            // in the bundle until the next reset.
            if(errorMessage != null) {
                getValues().putString("error",errorMessage);
            }
            MyApplication.getAnalytics()
                    .logEvent("LoginCompleted", getValues());
        }catch (Exception e){
        }
    }

}
