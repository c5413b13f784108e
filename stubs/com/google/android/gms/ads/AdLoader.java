// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdLoader: loading a native ad delivers, on the main
// looper, an ad of plain texts to the listener given with forUnifiedNativeAd (there is no real ad to fetch).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    /**
     * The request is ignored and every load succeeds with the fixed TextAd, whereas the SDK
     * fetches over the network and may fail.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (nativeListener != null) nativeListener.onUnifiedNativeAdLoaded(new TextAd());
            }
        });
    }

    private static class TextAd extends UnifiedNativeAd {
        @Override
        public String getHeadline() {
            return "Test Ad";
        }

        @Override
        public String getBody() {
            return "This is a test native ad.";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public void destroy() {
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        /**
         * The listener is discarded, unlike in the SDK, so it never receives onAdFailedToLoad or
         * any other callback.
         */
        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(nativeListener);
        }
    }
}
