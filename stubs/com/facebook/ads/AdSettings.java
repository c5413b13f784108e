// Stand-in for the Facebook Audience Network's com.facebook.ads.AdSettings (ads SDK; no real ads here).
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
