// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardedVideoAd (its one implementation is in
// MobileAds.getRewardedVideoAdInstance).
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void loadAd(String adUnitId, AdRequest request);

    boolean isLoaded();

    void show();
}
