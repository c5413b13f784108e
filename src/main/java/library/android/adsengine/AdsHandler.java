/*
 * Decides when and which ads to show, using Firebase Remote Config as the switchboard.
 * initRemoteConfig stores the test device list in a static field and fetches config
 * asynchronously. On success, initAdsConfiguration copies every value into the AdsConfiguration
 * singleton, and initAllAds builds the AdMob interstitial, banner and reward video objects. Until
 * a fetch has succeeded, or until testDeviceList is set before a handler is constructed, the ad
 * objects stay null and every show call ends with no ad. showAds and showBannerAds then read
 * AdsConfiguration flags and navigation counters persisted in TinyDB to pick a path, and report
 * the outcome through IAdsInteractionComplete.
 */
package library.android.adsengine;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.ArrayList;
import java.util.List;

import library.android.adsengine.admob.AdmobBanner;
import library.android.adsengine.admob.AdmobInterstitial;
import library.android.adsengine.admob.AdmobRewardVideo;
import library.android.adsengine.utils.TinyDB;

/**
 * Ads Handler should contain all library implementation
 * this handler will do all the provided ads processing
 * <p>
 * Its used for loading ads from remoteConfig
 */
public class AdsHandler extends IAdsCaller {

    /**
     * Static, so a removeAds call on one handler turns ads off for every handler in the process;
     * nothing here sets it back to false.
     */
    private static boolean isAdsRemoved = false;
    /**
     * Copies of the counters stored in TinyDB under the FULL_ADS_NAVIGATION and ENTRY_ADS names;
     * showAds reloads both from storage on every call, so storage holds the values that count.
     */
    public static int navigationCount = 0;
    public static int navigationCountHouse = 0;
    TinyDB sharedData;
    private LinearLayout bannerLayout;
    private Context mContext;
    AdmobInterstitial admobInterstitial;
    AdmobBanner admobBanner;
    AdmobRewardVideo rewardVideo;
    /**
     * Stays null until initRemoteConfig runs, and initAllAds builds nothing while it is null.
     */
    private static List<String> testDeviceList;

    /**
     * @param mContext calling activity context
     * @return AdsHandler
     */
    private AdsHandler init(Context mContext) {
        this.mContext = mContext;
        sharedData = new TinyDB(mContext.getApplicationContext());
        return this;
    }

    /**
     * Forwards the host's pause to the banner; it does nothing before initAllAds has built one.
     */
    public void onPause() {
        if (admobBanner != null) {
            admobBanner.onPause();
        }
    }

    public void onResume() {
        // Needed because the removed flag is static while removeAds hides only the layout of the
        // handler it was called on, so other handlers hide their banners here.
        if (bannerLayout != null && isAdsRemoved) {
            bannerLayout.setVisibility(View.GONE);
        }
        if (admobBanner != null) {
            admobBanner.onResume();
        }
    }

    /**
     * The counters are read here, but the ads are built only if testDeviceList was already set by
     * an earlier initRemoteConfig in this process.
     */
    public AdsHandler(Context mContext) {
        this.mContext = mContext;
        sharedData = new TinyDB(mContext.getApplicationContext());
        navigationCount = sharedData.getInt(AdsType.FULL_ADS_NAVIGATION.name());
        navigationCountHouse = sharedData.getInt(AdsType.ENTRY_ADS.name());
        initAllAds();
    }

    /**
     * Runs from the constructor and again after each successful fetch; each run replaces all three
     * ad objects with new ones and starts a new native ad request.
     */
    private void initAllAds() {
        if (isAdsRemoved || testDeviceList == null) {
            return;
        }
        admobInterstitial = new AdmobInterstitial(mContext, testDeviceList);
        admobBanner = new AdmobBanner(mContext, testDeviceList);
        rewardVideo = new AdmobRewardVideo(mContext, testDeviceList);
        requestNativeAds();

    }

    /**
     * @param adsType                 kind of ads to show
     * @param iAdsInteractionComplete notified when no ad is shown, may be null
     */
    public void showAds(AdsType adsType, IAdsInteractionComplete iAdsInteractionComplete) {
        navigationCount = sharedData.getInt(AdsType.FULL_ADS_NAVIGATION.name());
        navigationCountHouse = sharedData.getInt(AdsType.ENTRY_ADS.name());

        // A null interstitial means the ads were never built, so every type, video included, ends
        // here with (false, false).
        if (admobInterstitial == null) {
            if (iAdsInteractionComplete != null) {
                iAdsInteractionComplete.onAdsInteractionComplition(false, false);
            }
            return;
        }
        if (isAdsRemoved && iAdsInteractionComplete != null) {
            iAdsInteractionComplete.onAdsInteractionComplition(false, false);
            return;
        }
        // Reached only with no listener, so removal ends the call silently.
        if (isAdsRemoved) {
            return;
        }

        System.out.println("Is full ads enabled==" + AdsConfiguration.getInstance().isFullAdsEnabled());
        if (adsType == AdsType.FULL_ADS_INSTANT && AdsConfiguration.getInstance().isFullAdsEnabled()) {
            shouldFullAddInstant(iAdsInteractionComplete);
        } else if (adsType == AdsType.FULL_ADS_NAVIGATION && AdsConfiguration.getInstance().isFullAdsEnabled()) {
            // Example: with countNavigationFullAds = 3 and a stored count of 1, this call stores 2
            // and only preloads; the next call stores 3 and shows the interstitial. This branch
            // resets nothing.
            navigationCount++;
            sharedData.putInt(AdsType.FULL_ADS_NAVIGATION.name(), navigationCount);
            if (navigationCount >= AdsConfiguration.getInstance().getCountNavigationFullAds()) {
                shouldFullAddInstant(iAdsInteractionComplete);
            } else {
                // Preloads the interstitial ahead of the threshold, and tells the caller at once
                // that no ad was shown.
                admobInterstitial.loadInterstitial();
                if (iAdsInteractionComplete != null) {
                    iAdsInteractionComplete.onAdsInteractionComplition(false, false);
                }
            }
        } else if (adsType == AdsType.ENTRY_ADS && AdsConfiguration.getInstance().isEntryAdsEnabled()) {
            // Example: with countNavigationEntryAds = 2, the first entry stores 1 and reports
            // (false, false). The second stores 2, shows the house ad or else the interstitial,
            // and resets the count to 0. If neither kind is enabled, the count keeps rising and
            // only the listener is called.
            navigationCountHouse++;
            sharedData.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);
            // The house ad is skipped when its advertised package is already installed. The same
            // threshold then falls through to the interstitial branch below.
            if (AdsConfiguration.getInstance().isEntryHouseEnabled() && AdsConfiguration.getInstance().getJsonHouseAds() != null && !isPackageExisted(AdsConfiguration.getInstance().getJsonHouseAds().getAdsPackageName()) && navigationCountHouse >= AdsConfiguration.getInstance().getCountNavigationEntryAds()) {
                navigationCountHouse = 0;
                sharedData.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);
                // The house ad is a screen of its own, so the listener gets (false, false) at once,
                // as it does when neither branch fires.
                Intent intent = new Intent(mContext, HouseAdsActivity.class);
                mContext.startActivity(intent);
                if (iAdsInteractionComplete != null) {
                    iAdsInteractionComplete.onAdsInteractionComplition(false, false);
                }
            } else if (AdsConfiguration.getInstance().isEntryFullAdsEnabled() && navigationCountHouse >= AdsConfiguration.getInstance().getCountNavigationEntryAds()) {
                navigationCountHouse = 0;
                sharedData.putInt(AdsType.ENTRY_ADS.name(), navigationCountHouse);
                // Reset before showing, so the next interstitial needs the full count of entries
                // again.
                shouldFullAddInstant(iAdsInteractionComplete);
            } else if (iAdsInteractionComplete != null) {
                iAdsInteractionComplete.onAdsInteractionComplition(false, false);
            }
        } else if (adsType == AdsType.VIDEO_ADS && AdsConfiguration.getInstance().isVideoAdsEnabled()) {
            // If rewardVideo is null, showVideoAds returns without calling the listener.
            showVideoAds(iAdsInteractionComplete);
        } else {
            // Covers banner types, HOUSE_ADS_BANNER, and any type whose flag is off.
            if (iAdsInteractionComplete != null) {
                iAdsInteractionComplete.onAdsInteractionComplition(false, false);
            }
        }
    }


    /**
     * @param adsType      kind of banner to show
     * @param bannerLayout layout the banner is added to
     */
    public void showBannerAds(AdsType adsType, LinearLayout bannerLayout) {
        // Stored before the null check so that onResume and removeAds can hide this layout even
        // when no banner was built.
        this.bannerLayout = bannerLayout;
        if (admobBanner == null) {
            return;
        }

        // Only here is the layout hidden; in every other case its visibility is left as the caller
        // set it.
        if (isAdsRemoved || !AdsConfiguration.getInstance().isBannerEnabled()) {
            bannerLayout.setVisibility(View.GONE);
            return;
        }

        // BANNER is gated by the small-banner flag, like BANNER_SMALL, but is placed through
        // setBannerSmallBanner. A disabled size or HOUSE_ADS_BANNER adds nothing.
        if (adsType == AdsType.BANNER && AdsConfiguration.getInstance().isBannerSmallEnabled()) {
            showBannerAdsBanner(bannerLayout);
        } else if (adsType == AdsType.BANNER_SMALL && AdsConfiguration.getInstance().isBannerSmallEnabled()) {
            showBannerAdsSmall(bannerLayout);
        } else if (adsType == AdsType.BANNER_MEDIUM && AdsConfiguration.getInstance().isBannerMediumEnabled()) {
            showBannerAdsMedium(bannerLayout);
        } else if (adsType == AdsType.BANNER_LARGE && AdsConfiguration.getInstance().isBannerLargeEnabled()) {
            showBannerAdsLarge(bannerLayout);
        }
    }


    @Override
    protected void shouldFullAddInstant(IAdsInteractionComplete iAdsInteractionComplete) {
        // Hands the listener to the interstitial. When this returns early with no interstitial,
        // the listener is never called.
        if (admobInterstitial == null) {
            return;
        }

        // The entry path reaches here with full ads off: no ad, so the caller carries on.
        if (!AdsConfiguration.getInstance().isFullAdsEnabled()) {
            if (iAdsInteractionComplete != null) {
                iAdsInteractionComplete.onAdsInteractionComplition(false, false);
            }
            return;
        }
        // When the listener is called after showAd is up to AdmobInterstitial.
        if (AdsConfiguration.getInstance().isFullAdsEnabled()) {
            if (admobInterstitial != null) {
                admobInterstitial.showAd(iAdsInteractionComplete);
            }
        }
    }

    @Override
    protected void showFullAdsOnNavigation() {
    }

    @Override
    protected void showBannerAdsSmall(LinearLayout bannerLayout) {
        if (admobBanner == null) {
            return;
        }
        admobBanner.setBannerSmall(bannerLayout);
    }

    @Override
    protected void showBannerAdsBanner(LinearLayout bannerLayout) {
        if (admobBanner == null) {
            return;
        }
        admobBanner.setBannerSmallBanner(bannerLayout);
    }

    @Override
    protected void showBannerAdsMedium(LinearLayout bannerLayout) {

        if (admobBanner == null) {
            return;
        }
        admobBanner.setBannerMedium(bannerLayout);
    }

    @Override
    protected void showBannerAdsLarge(LinearLayout bannerLayout) {
        if (admobBanner == null) {
            return;
        }
        admobBanner.setBannerLarge(bannerLayout);
    }

    @Override
    protected void showHouseAdsBanner(LinearLayout bannerLayout) {

    }

    @Override
    protected void showVideoAds(IAdsInteractionComplete iAdsInteractionComplete) {
        // With no reward video, the listener is never called.
        if (rewardVideo == null) {
            return;
        }
        rewardVideo.showVideoAds(iAdsInteractionComplete);
    }

    @Override
    protected void showHouseAdsFull() {

    }


    /**
     * Check the app is already installed or not!
     *
     * @param packageName package to look for
     * @return true if an installed application has this package name
     */
    private boolean isPackageExisted(String packageName) {
        try {
            // Scans the whole installed list for an exact name match. Any exception gives false,
            // and so does a null name, because equals(null) is false.
            List<ApplicationInfo> installedApps = mContext.getPackageManager().getInstalledApplications(0);
            for (ApplicationInfo info : installedApps) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Check the version of the app with a server new version
     */
    public boolean checkVersion(String appName, String className, int appCurrentVersion) {
        // Expected form is "<version>_<critical>[_<package>]". Example: "15_true" with
        // appCurrentVersion 14 splits into ["15", "true"]; 15 > 14, so the prompt opens as
        // critical with no package extra, and the method returns true. With version 15 it returns
        // false.
        String updateApp = AdsConfiguration.getInstance().getUpdateApp();
        if (updateApp != null && updateApp.contains("_")) {
            String[] splitData = updateApp.split("_");
            // A first part that is not an integer makes parseInt throw NumberFormatException,
            // which is not caught here. "15_" splits into one part, so reading splitData[1]
            // throws.
            int updateVersion = Integer.parseInt(splitData[0]);
            // Any text other than "true", ignoring case, gives false.
            boolean isCritical = Boolean.parseBoolean(splitData[1]);
            String packageName = null;
            Intent intent = null;
            if (splitData.length > 2) {
                packageName = splitData[2];
            }
            if (updateVersion > appCurrentVersion) {

                intent = new Intent(mContext, UpdateAppActivity.class);
                intent.putExtra("appName", appName);
                intent.putExtra("isCritical", isCritical);
                // Names the activity that UpdateAppActivity opens when the user picks Not Now.
                intent.putExtra("className", className);
                if (packageName != null) {
                    intent.putExtra("packageName", packageName);
                }
                mContext.startActivity(intent);

                return true;
            }
        }
        return false;

    }


    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Initialize the Firebase Remote Config
     */
    public void initRemoteConfig(List<String> testDeviceList) {
        // A null list becomes an empty one, so initAllAds' null check passes once the fetch
        // completes.
        if (testDeviceList != null) {
            AdsHandler.testDeviceList = testDeviceList;
        } else {
            AdsHandler.testDeviceList = new ArrayList<>();
        }
        // BaseApplication.mFirebaseRemoteConfig must already be set, or the calls below fail.
        mFirebaseRemoteConfig = BaseApplication.mFirebaseRemoteConfig;

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_default);

        // In seconds: a cached config fetched less than ten minutes ago is reused instead of being
        // fetched again.
        long cacheExpiration = 600;
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // On failure nothing more happens: AdsConfiguration keeps its earlier
                        // values, and this call builds no ad objects.
                        if (task.isSuccessful()) {
                            // Must come before the reads below, or they would return the
                            // previously active values.
                            mFirebaseRemoteConfig.activateFetched();
                            initAdsConfiguration();
                        }
                    }
                });

    }

    private void initAdsConfiguration() {
        AdsConfiguration.getInstance().setBannerEnabled(mFirebaseRemoteConfig.getBoolean("isBannerEnabled"));
        AdsConfiguration.getInstance().setBannerMediumEnabled(mFirebaseRemoteConfig.getBoolean("isBannerMediumEnabled"));
        AdsConfiguration.getInstance().setBannerSmallEnabled(mFirebaseRemoteConfig.getBoolean("isBannerSmallEnabled"));
        AdsConfiguration.getInstance().setBannerLargeEnabled(mFirebaseRemoteConfig.getBoolean("isBannerLargeEnabled"));
        AdsConfiguration.getInstance().setBannerHouseEnabled(mFirebaseRemoteConfig.getBoolean("isBannerHouseEnabled"));
        AdsConfiguration.getInstance().setFullAdsEnabled(mFirebaseRemoteConfig.getBoolean("isFullAdsEnabled"));
        AdsConfiguration.getInstance().setEntryHouseEnabled(mFirebaseRemoteConfig.getBoolean("isEntryHouseEnabled"));
        AdsConfiguration.getInstance().setEntryFullAdsEnabled(mFirebaseRemoteConfig.getBoolean("isEntryFullAdsEnabled"));
        AdsConfiguration.getInstance().setFullAdsProviderEnabled(mFirebaseRemoteConfig.getBoolean("isFullAdsProviderEnabled"));
        AdsConfiguration.getInstance().setVideoAdsEnabled(mFirebaseRemoteConfig.getBoolean("isVideoAdsEnabled"));
        AdsConfiguration.getInstance().setEntryAdsEnabled(mFirebaseRemoteConfig.getBoolean("isEntryAdsEnabled"));
        // The long is cast to int, so values outside the int range wrap.
        AdsConfiguration.getInstance().setCountNavigationFullAds((int) mFirebaseRemoteConfig.getLong("countNavigationFullAds"));
        AdsConfiguration.getInstance().setCountNavigationEntryAds((int) mFirebaseRemoteConfig.getLong("countNavigationEntryAds"));
        AdsConfiguration.getInstance().setJsonHouseAds(mFirebaseRemoteConfig.getString("jsonHouseAds"));
        AdsConfiguration.getInstance().setUpdateApp(mFirebaseRemoteConfig.getString("updateApp"));
        AdsConfiguration.getInstance().setAdmobInterstitial(mFirebaseRemoteConfig.getString("ID_ADMOB_INTERSTITIAL"));
        AdsConfiguration.getInstance().setAdmobRewardVideo(mFirebaseRemoteConfig.getString("ID_ADMOB_VIDEO"));
        AdsConfiguration.getInstance().setAdmobBannerSmall(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_SMALL"));
        AdsConfiguration.getInstance().setAdmobBannerMedium(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_MEDIUM"));
        AdsConfiguration.getInstance().setAdmobBannerLarge(mFirebaseRemoteConfig.getString("ID_ADMOB_BANNER_LARGE"));
        // Runs last, so the ads are built only after every flag and ad unit ID above is in place.
        initAllAds();
    }

    /**
     * This method will remove all loaded ads from app
     * Attach this with 'remove ads' button in your app
     */
    public void removeAds() {
        // Ad objects already built are kept. Later showAds calls return early, and banners of
        // other handlers are hidden in their onResume.
        System.out.println("Ads Remove");
        isAdsRemoved = true;
        if (bannerLayout != null) {
            bannerLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Checking the video ads are loaded or not!
     *
     * @return true for video ads are loaded otherwise false
     */
    public boolean isVideoAdsLoaded() {
        if (rewardVideo != null) {
            return rewardVideo.isVideoAdsLoaded();
        }
        return false;
    }

    /**
     * Returns true whether or not an interstitial exists to load.
     */
    public boolean loadFullAds() {
        if (admobInterstitial != null) {
            admobInterstitial.loadInterstitial();
        }
        return true;
    }

    /**
     * Static, so it is shared by all handlers and reset by each requestNativeAds.
     */
    private static boolean isNativeLoaded = false;

    public void requestNativeAds() {
        try {
            // Reset first so the flag reads false while a request is pending. Both the loaded and
            // the failed callbacks set it to true. An exception while building or starting the
            // request is swallowed and leaves it false.
            isNativeLoaded = false;
            AdLoader.Builder builder = new AdLoader.Builder(mContext, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // OnUnifiedNativeAdLoadedListener implementation.
                            Log.d("Native Ads", "onUnifiedNativeAdLoaded");
                            isNativeLoaded = true;
                        }
                    });
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            NativeAdOptions adOptions = new NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    isNativeLoaded = true;
                }
            }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
        }
    }

    public boolean isNativeAdLoaded() {
        return isNativeLoaded;
    }
}
