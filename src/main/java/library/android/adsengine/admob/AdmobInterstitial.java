/*
 * Keeps one AdMob interstitial loaded and shows it on demand. Both constructors start a load right
 * away, either from the configured unit id or from one that is passed in. showAd stores the
 * caller's callback and shows the ready ad; if none is ready, it starts a load and reports (false,
 * false) at once. When a shown ad closes, the listener resets the FULL_ADS_NAVIGATION counter in
 * TinyDB to 0, reports (true, true) to the stored callback and loads the next ad from the
 * configured unit id. The callback therefore hears about a shown ad only after it is dismissed.
 */
package library.android.adsengine.admob;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import library.android.adsengine.AdsConfiguration;
import library.android.adsengine.AdsType;
import library.android.adsengine.IAdsInteractionComplete;
import library.android.adsengine.utils.TinyDB;

public class AdmobInterstitial {
    Context mContext;
    InterstitialAd mInterstitialAd;
    TinyDB sharedData;
    /**
     * Set by each showAd call and read later by the close listener; a newer showAd replaces it, so
     * only the latest caller hears about the close.
     */
    IAdsInteractionComplete adsInteractionComplete;
    private AdRequest.Builder builder;
    /** True from a load's start until it loads or fails. */
    private boolean isLoading;

    public AdmobInterstitial(Context mContext,List<String> testDevicesId) {
        this.mContext = mContext;
        sharedData = new TinyDB(mContext.getApplicationContext());
        builder = new AdRequest.Builder();
        if(testDevicesId!=null && testDevicesId.size()>0){
            for(String deviceId:testDevicesId){
                builder.addTestDevice(deviceId);
            }
        }
        loadInterstitial();
    }

    public AdmobInterstitial(Context mContext,List<String> testDevicesId, String adsId) {
        this.mContext = mContext;
        sharedData = new TinyDB(mContext.getApplicationContext());
        builder = new AdRequest.Builder();
        if(testDevicesId!=null && testDevicesId.size()>0){
            for(String deviceId:testDevicesId){
                builder.addTestDevice(deviceId);
            }
        }
        // This path leaves isLoading untouched.
        loadInterstitial(adsId);
    }

    /**
     * Loads from the given unit id without the in-progress guard; after its ad closes, the next
     * load uses the configured unit id rather than adsId.
     */
    public void loadInterstitial(String adsId) {
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(adsId);
        mInterstitialAd.loadAd(builder.build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d("FullAds", "Full ads loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                if(sharedData!=null){
                    sharedData.putInt(AdsType.FULL_ADS_NAVIGATION.name(),0);
                }
                if(adsInteractionComplete!=null){
                    adsInteractionComplete.onAdsInteractionComplition(true,true);

                }
                loadInterstitial();
            }
        });
    }
    public void loadInterstitial() {
        // A load still in progress, or an ad loaded and not yet shown, is kept rather than replaced.
        if (isLoading || (mInterstitialAd != null && mInterstitialAd.isLoaded())) {
            return;
        }
        // Set before the new ad is created, so a second call made while this request is pending
        // returns early instead of replacing mInterstitialAd.
        isLoading = true;
        mInterstitialAd = new InterstitialAd(mContext);
        mInterstitialAd.setAdUnitId(AdsConfiguration.getInstance().getAdmobInterstitial());
        mInterstitialAd.loadAd(builder.build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isLoading = false;
                Log.d("FullAds", "Full ads loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Cleared on failure too, or the guard would block every later load; no retry
                // starts here, so the next showAd or loadInterstitial call tries again.
                isLoading = false;
            }

            @Override
            public void onAdClosed() {
                // The counter is stored under the enum constant's name, that is, the key
                // "FULL_ADS_NAVIGATION".
                if(sharedData!=null){
                    sharedData.putInt(AdsType.FULL_ADS_NAVIGATION.name(),0);
                }
                if(adsInteractionComplete!=null){
                    adsInteractionComplete.onAdsInteractionComplition(true,true);

                }
                // Goes through the same guard, so it does nothing while another load is pending.
                loadInterstitial();
            }
        });
    }

    public void showAd(IAdsInteractionComplete adsInteractionComplete){
        this.adsInteractionComplete = adsInteractionComplete;
        Log.d("FullAds",mInterstitialAd+"=="+mInterstitialAd.isLoaded());
        if (mInterstitialAd!=null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // Starts a load unless one is already in progress.
            loadInterstitial();
            if(adsInteractionComplete!=null){
                adsInteractionComplete.onAdsInteractionComplition(false,false);
            }

        }
    }
}
