// Stand-in for Google Mobile Ads' com.google.android.gms.ads.VideoOptions (ads SDK; no real ads here).
package com.google.android.gms.ads;

public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {

        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
