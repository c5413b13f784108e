// Stand-in for Google Mobile Ads' com.google.android.gms.ads.reward.RewardItem: the reward of a video watched to
// the end.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
