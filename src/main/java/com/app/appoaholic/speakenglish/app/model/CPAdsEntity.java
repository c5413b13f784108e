package com.app.appoaholic.speakenglish.app.model;

/**
 * One cross-promoted app, read by Gson from the Remote Config value "cpAds". appPackage opens its
 * store page; without it downloadUrl is opened.
 */
public class CPAdsEntity {
    private String appName;
    private String appIcon;
    private String appPackage;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
