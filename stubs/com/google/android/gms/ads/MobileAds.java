// Stand-in for Google Mobile Ads' com.google.android.gms.ads.MobileAds: SDK set-up and the process's one rewarded
// video ad. A rewarded video loads at once and, when shown, plays to the end: opened, started, rewarded,
// completed, closed, each on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Unlike the Google Mobile Ads SDK, initialize and setRequestConfiguration ignore their arguments,
 * and the shared rewarded video ignores its ad unit id and request, never fails to load and, once
 * shown, plays straight through to its reward without anyone watching.
 */
public class MobileAds {

    private static RewardedVideo rewardedVideo;

    private MobileAds() {
    }

    public static void initialize(Context context, String appId) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideo == null) rewardedVideo = new RewardedVideo();
        return rewardedVideo;
    }

    private static class RewardedVideo implements RewardedVideoAd {
        private final Handler main = new Handler(Looper.getMainLooper());
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    loaded = true;
                    if (listener != null) listener.onRewardedVideoAdLoaded();
                }
            });
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        public void show() {
            if (!loaded) return;
            loaded = false;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                }
            });
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener == null) return;
                    listener.onRewarded(new RewardItem() {
                    });
                    listener.onRewardedVideoCompleted();
                    listener.onRewardedVideoAdClosed();
                }
            });
        }
    }
}
