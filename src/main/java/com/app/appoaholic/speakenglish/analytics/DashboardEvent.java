/*
 * Logs dashboard analytics events through a single lazily created instance. Each method resets the
 * bundle first, so keys from earlier events never carry over, then adds its own keys and logs
 * through MyApplication.getAnalytics(). Any exception is swallowed.
 */
package com.app.appoaholic.speakenglish.analytics;

import com.app.appoaholic.speakenglish.app.MyApplication;

public class DashboardEvent extends BaseEvent {

    private static DashboardEvent dashboardEvent = null;

    /**
     * Created on the first call and reused by every later caller.
     */
    public static DashboardEvent getInstance(){
        if(dashboardEvent == null){
            dashboardEvent = new DashboardEvent();
        }
        return dashboardEvent;
    }

    public void logDashboard(){
       try {
           resetBundle();
           MyApplication.getAnalytics()
                   .logEvent("DashboardOpened", getValues());
       }catch (Exception e){
       }
    }

    public void logItemClicked(FeatureLists featureName){
        try {
            resetBundle();
            // getValues returns the same bundle each time, so this key stays in the bundle passed
            // to logEvent below.
            getValues().putString("feature_clicked",featureName.name());
            MyApplication.getAnalytics()
                    .logEvent("FeatureClicked", getValues());
        }catch (Exception e){
        }
    }

    public void logOnlineStatus(boolean isChecked){
        try {
            resetBundle();

            // This event always reports ToggleButton as the feature, and "status" carries the
            // toggle's new value.
            getValues().putString("feature_clicked", FeatureLists.ToggleButton.name());
            getValues().putBoolean("status",isChecked);
            MyApplication.getAnalytics()
                    .logEvent("OnlineStatus", getValues());
        }catch (Exception e){
        }
    }

}
