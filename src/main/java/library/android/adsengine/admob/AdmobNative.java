package library.android.adsengine.admob;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import library.android.adsengine.R;

/**
 * Fills an inflated ad_unified layout with a loaded native ad. Assets the ad lacks are hidden.
 */
public class AdmobNative {

    public void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = adView.findViewById(R.id.ad_headline);
        TextView body = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);
        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);

        // The headline is always present in a native ad.
        headline.setText(nativeAd.getHeadline());

        if (nativeAd.getBody() == null) {
            body.setVisibility(View.INVISIBLE);
        } else {
            body.setVisibility(View.VISIBLE);
            body.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            callToAction.setVisibility(View.INVISIBLE);
        } else {
            callToAction.setVisibility(View.VISIBLE);
            callToAction.setText(nativeAd.getCallToAction());
        }

        // Registers the views so the SDK tracks impressions and clicks on them.
        adView.setNativeAd(nativeAd);
    }
}
