/*
 * Process-wide singleton whose settings are plain fields: on/off switches for banner sizes and for
 * full-screen, entry, house and video ads, two navigation counts, an update value, ad unit id
 * strings and a parsed house ad. getInstance creates it lazily under the class lock. The getters
 * and setters are not synchronized and do no checks, so each getter returns whatever the last
 * setter stored. Only the house ad setter changes its input, turning JSON text into a
 * HouseAdsEntity.
 */
package library.android.adsengine;

import com.google.gson.Gson;

import library.android.adsengine.model.HouseAdsEntity;

/**
 * Ad settings of the process, filled from Remote Config by AdsHandler after each fetch. Until
 * then every switch is off, every count 0 and every unit id null.
 */
public class AdsConfiguration {

    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AdsConfiguration instance;

    private boolean bannerEnabled;
    private boolean bannerMediumEnabled;
    private boolean bannerSmallEnabled;
    private boolean bannerLargeEnabled;
    private boolean bannerHouseEnabled;
    private boolean fullAdsEnabled;
    private boolean entryHouseEnabled;
    private boolean entryFullAdsEnabled;
    private boolean fullAdsProviderEnabled;
    private boolean videoAdsEnabled;
    private boolean entryAdsEnabled;
    /**
     * Counts are stored as given; zero or a negative value is kept without complaint.
     */
    private int countNavigationFullAds;
    private int countNavigationEntryAds;
    /**
     * Holds the parsed object, not the JSON text; setJsonHouseAds does the parsing.
     */
    private HouseAdsEntity jsonHouseAds;
    /**
     * Stored as given, null included.
     */
    private String updateApp;
    private String admobInterstitial;
    private String admobRewardVideo;
    private String admobBannerSmall;
    private String admobBannerMedium;
    private String admobBannerLarge;

    /**
     * synchronized, so two threads calling at the same moment still share one instance.
     */
    public static synchronized AdsConfiguration getInstance() {
        if (instance == null) {
            instance = new AdsConfiguration();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AdsConfiguration() {
    }

    public boolean isBannerEnabled() {
        return bannerEnabled;
    }

    public void setBannerEnabled(boolean bannerEnabled) {
        this.bannerEnabled = bannerEnabled;
    }

    public boolean isBannerMediumEnabled() {
        return bannerMediumEnabled;
    }

    public void setBannerMediumEnabled(boolean bannerMediumEnabled) {
        this.bannerMediumEnabled = bannerMediumEnabled;
    }

    public boolean isBannerSmallEnabled() {
        return bannerSmallEnabled;
    }

    public void setBannerSmallEnabled(boolean bannerSmallEnabled) {
        this.bannerSmallEnabled = bannerSmallEnabled;
    }

    public boolean isBannerLargeEnabled() {
        return bannerLargeEnabled;
    }

    public void setBannerLargeEnabled(boolean bannerLargeEnabled) {
        this.bannerLargeEnabled = bannerLargeEnabled;
    }

    public void setBannerHouseEnabled(boolean bannerHouseEnabled) {
        this.bannerHouseEnabled = bannerHouseEnabled;
    }

    public boolean isFullAdsEnabled() {
        return fullAdsEnabled;
    }

    public void setFullAdsEnabled(boolean fullAdsEnabled) {
        this.fullAdsEnabled = fullAdsEnabled;
    }

    public boolean isEntryHouseEnabled() {
        return entryHouseEnabled;
    }

    public void setEntryHouseEnabled(boolean entryHouseEnabled) {
        this.entryHouseEnabled = entryHouseEnabled;
    }

    public boolean isEntryFullAdsEnabled() {
        return entryFullAdsEnabled;
    }

    public void setEntryFullAdsEnabled(boolean entryFullAdsEnabled) {
        this.entryFullAdsEnabled = entryFullAdsEnabled;
    }

    public void setFullAdsProviderEnabled(boolean fullAdsProviderEnabled) {
        this.fullAdsProviderEnabled = fullAdsProviderEnabled;
    }

    public boolean isVideoAdsEnabled() {
        return videoAdsEnabled;
    }

    public void setVideoAdsEnabled(boolean videoAdsEnabled) {
        this.videoAdsEnabled = videoAdsEnabled;
    }

    public boolean isEntryAdsEnabled() {
        return entryAdsEnabled;
    }

    public void setEntryAdsEnabled(boolean entryAdsEnabled) {
        this.entryAdsEnabled = entryAdsEnabled;
    }

    public int getCountNavigationFullAds() {
        return countNavigationFullAds;
    }

    /**
     * No range check: whatever int arrives replaces the old count.
     */
    public void setCountNavigationFullAds(int countNavigationFullAds) {
        this.countNavigationFullAds = countNavigationFullAds;
    }

    public int getCountNavigationEntryAds() {
        return countNavigationEntryAds;
    }

    public void setCountNavigationEntryAds(int countNavigationEntryAds) {
        this.countNavigationEntryAds = countNavigationEntryAds;
    }

    /**
     * The house ad parsed from its JSON, or null when the JSON is empty or not a house ad.
     */
    public HouseAdsEntity getJsonHouseAds() {
        return jsonHouseAds;
    }

    /**
     * Takes JSON text but stores the parsed result, so the setter's parameter type differs from
     * the getter's return type.
     */
    public void setJsonHouseAds(String jsonHouseAds) {
        HouseAdsEntity houseAds = null;
        // null or "" skips parsing and clears any stored ad.
        if (jsonHouseAds != null && !jsonHouseAds.isEmpty()) {
            try {
                // Any well-formed JSON object gives an entity, with missing fields left at their
                // defaults. Malformed text or a JSON array throws and ends in the catch below. The
                // literal null parses to null.
                houseAds = new Gson().fromJson(jsonHouseAds, HouseAdsEntity.class);
            } catch (Exception e) {
                // A parse failure clears the earlier ad instead of keeping it.
                houseAds = null;
            }
        }
        // Always overwrites, so each call replaces the previous ad, even with null.
        this.jsonHouseAds = houseAds;
    }

    public String getUpdateApp() {
        return updateApp;
    }

    public void setUpdateApp(String updateApp) {
        this.updateApp = updateApp;
    }

    public String getAdmobInterstitial() {
        return admobInterstitial;
    }

    public void setAdmobInterstitial(String admobInterstitial) {
        // Unit ids are raw strings; null or empty is stored unchanged.
        this.admobInterstitial = admobInterstitial;
    }

    public String getAdmobRewardVideo() {
        return admobRewardVideo;
    }

    public void setAdmobRewardVideo(String admobRewardVideo) {
        this.admobRewardVideo = admobRewardVideo;
    }

    public String getAdmobBannerSmall() {
        return admobBannerSmall;
    }

    public void setAdmobBannerSmall(String admobBannerSmall) {
        this.admobBannerSmall = admobBannerSmall;
    }

    public String getAdmobBannerMedium() {
        return admobBannerMedium;
    }

    public void setAdmobBannerMedium(String admobBannerMedium) {
        this.admobBannerMedium = admobBannerMedium;
    }

    public String getAdmobBannerLarge() {
        return admobBannerLarge;
    }

    public void setAdmobBannerLarge(String admobBannerLarge) {
        this.admobBannerLarge = admobBannerLarge;
    }
}
