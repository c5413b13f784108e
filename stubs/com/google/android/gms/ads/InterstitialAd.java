// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: a load completes at once (there is no
// ad to fetch), and showing the loaded ad opens and closes it. Callbacks go to the listener set at delivery time,
// on the main looper, in the SDK's order.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdOpened();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
