// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView: a banner view. No ad can be fetched here
// (no network, no real ads), so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
