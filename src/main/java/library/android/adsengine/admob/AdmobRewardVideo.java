/*
 * Loads and shows an AdMob rewarded video and forwards its outcome to a caller's callback. The ad
 * object and the callback are static fields, so every instance shares one rewarded ad and
 * whichever callback was passed last. The constructor, and any show call that finds no video
 * ready, calls loadVideoAds. That method takes the SDK's rewarded instance, attaches a listener
 * and requests a video from the configured unit id. Earning the reward reports (true, false),
 * closing reports (false, true) and then loads again, and leaving the app reports (false, false).
 */
package library.android.adsengine.admob;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.List;

import library.android.adsengine.AdsConfiguration;
import library.android.adsengine.IAdsInteractionComplete;

public class AdmobRewardVideo {
    private Context mContext;
    private AdRequest.Builder builder;
    private static RewardedVideoAd mAd;
    static  IAdsInteractionComplete adsInteractionComplete;

    public AdmobRewardVideo(Context mContext,List<String> testDevicesId){
        this.mContext = mContext;
        builder = new AdRequest.Builder();
        if(testDevicesId!=null && testDevicesId.size()>0){
            for(String deviceId:testDevicesId){
                builder.addTestDevice(deviceId);
            }
        }
        loadVideoAds();
    }

    /**
     * Attaches a new listener on each call, replacing the previous one on the shared instance,
     * then starts the request.
     */
    private void loadVideoAds(){
        mAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if(adsInteractionComplete!=null){
                    adsInteractionComplete.onAdsInteractionComplition(false,true);
                }
                loadVideoAds();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                if(adsInteractionComplete!=null){
                    // Reward and close arrive as separate calls, so one viewing that ends with a
                    // reward gives the caller two results.
                    adsInteractionComplete.onAdsInteractionComplition(true,false);
                }
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                if(adsInteractionComplete!=null){
                    adsInteractionComplete.onAdsInteractionComplition(false,false);
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }
        });
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        mAd.loadAd(AdsConfiguration.getInstance().getAdmobRewardVideo(),
                builder.build());
    }

    public void showVideoAds(IAdsInteractionComplete adsInteractionComplete){
        // Assigns the static field through this, so the callback is shared with every other
        // instance.
        this.adsInteractionComplete = adsInteractionComplete;
        if (mAd.isLoaded()) {
            mAd.show();
        }else {
            // Reloads before reporting (false, false), so a later call can find a video ready.
            loadVideoAds();
            adsInteractionComplete.onAdsInteractionComplition(false,false);
        }
    }

    /**
     * When nothing is ready it also requests a new video, without re-attaching the listener, and
     * returns false.
     */
    public boolean isVideoAdsLoaded(){
        if(mAd!=null && mAd.isLoaded()){
            return true;
        }else {
            loadRewardedVideoAd();
        }
        return false;
    }


}
