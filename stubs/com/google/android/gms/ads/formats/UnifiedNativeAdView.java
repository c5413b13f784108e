// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.UnifiedNativeAdView: the frame a native ad is
// shown in, told which of its views hold the ad's texts and which ad it shows.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class UnifiedNativeAdView extends FrameLayout {

    private View headlineView;
    private View bodyView;
    private View callToActionView;
    private UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }
}
