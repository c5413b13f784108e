// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener: the ad lifecycle callbacks, delivered on
// the main looper in the SDK's order (loaded; opened, then closed).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
