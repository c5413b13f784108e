// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (ads SDK; no network or real ads here).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
