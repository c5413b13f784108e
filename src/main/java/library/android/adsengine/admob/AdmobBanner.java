/*
 * Creates AdMob banner views and shows them in a LinearLayout the caller passes in. The
 * constructor builds one request builder that holds the test device ids. Each of the four
 * setBanner methods makes a fresh AdView with its own size and an ad unit id read from the
 * AdsConfiguration singleton. It then makes that view the layout's only child and loads a request
 * built from the shared builder. Only the newest banner is kept in adView, so onPause and
 * onResume, forwarded from the host's lifecycle, reach that banner alone.
 */
package library.android.adsengine.admob;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

import library.android.adsengine.AdsConfiguration;

public class AdmobBanner {
    private Context mContext;
    /**
     * Shared by every load; test devices are added only at construction, so a different device
     * list needs a new instance.
     */
    private AdRequest.Builder builder;
    /**
     * Replaced by each setBanner call, after which the previous banner is no longer paused or
     * resumed from here.
     */
    private AdView adView;

    public AdmobBanner(Context mContext,List<String> testDevicesId) {
        this.mContext = mContext;
        builder = new AdRequest.Builder();
        if(testDevicesId!=null && testDevicesId.size()>0){
            for(String deviceId:testDevicesId){
                builder.addTestDevice(deviceId);
            }
        }
    }


    /**
     * Uses SMART_BANNER size with the small ad unit; setBannerSmallBanner uses the same unit id at
     * the fixed BANNER size.
     */
    public void setBannerSmall(final LinearLayout bannerLayout){
        adView = new AdView(mContext);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdsConfiguration.getInstance().getAdmobBannerSmall());
        // With a null layout the ad is still created and loaded but is attached nowhere.
        if(bannerLayout!=null){
            if(bannerLayout.getChildCount()>0){
                bannerLayout.removeAllViews();
            }
            if(adView!=null)
                bannerLayout.addView(adView);
        }
        adView.loadAd(builder.build());

    }

    public void setBannerSmallBanner(final LinearLayout bannerLayout){
        adView = new AdView(mContext);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(AdsConfiguration.getInstance().getAdmobBannerSmall());
        if(bannerLayout!=null){
            if(bannerLayout.getChildCount()>0){
                bannerLayout.removeAllViews();
            }
            if(adView!=null)
                bannerLayout.addView(adView);
        }
        adView.loadAd(builder.build());
    }

    public void setBannerMedium(final LinearLayout bannerLayout){
        adView = new AdView(mContext);
        adView.setAdSize(AdSize.LARGE_BANNER);
        adView.setAdUnitId(AdsConfiguration.getInstance().getAdmobBannerMedium());
        if(bannerLayout!=null){
            if(bannerLayout.getChildCount()>0){
                bannerLayout.removeAllViews();
            }
            if(adView!=null)
                bannerLayout.addView(adView);
        }
        adView.loadAd(builder.build());
    }

    public void setBannerLarge(final LinearLayout bannerLayout){
        adView = new AdView(mContext);
        adView.setAdSize(AdSize.FULL_BANNER);
        adView.setAdUnitId(AdsConfiguration.getInstance().getAdmobBannerLarge());
        if(bannerLayout!=null){
            if(bannerLayout.getChildCount()>0){
                bannerLayout.removeAllViews();
            }
            if(adView!=null)
                bannerLayout.addView(adView);
        }
        adView.loadAd(builder.build());
    }

    public void onPause(){
        if(adView!=null)
            adView.pause();
    }

    public void onResume(){
        if(adView!=null)
            adView.resume();
    }

}
