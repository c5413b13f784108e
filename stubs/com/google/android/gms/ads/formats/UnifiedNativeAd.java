// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAd: a native ad's texts.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract void destroy();
}
