package library.android.adsengine;

import android.widget.LinearLayout;

/**
 * Ads interface class that should have all ads related methods
 * This interface can be used for all provided ads providers
 * <p>
 * So we can implement any new ads provider class to listed in {@link AdsProvider}
 * and we can implement all methods and logic in its corresponding class as the instance are listed
 * <p>
 */
public abstract class IAdsCaller {

    /**
     * This fullAddInstant method support to call all supported ads instant ways
     */
    protected abstract void shouldFullAddInstant(IAdsInteractionComplete iAdsInteractionComplete);

    /**
     * Full ads for the {@link AdsType#FULL_ADS_NAVIGATION} type
     */
    protected abstract void showFullAdsOnNavigation();

    /**
     * This method will call only when {@link AdsType#BANNER_SMALL} type occurred
     *
     * @param bannerLayout LinearLayout which we should pass from UI and a bannerAds will be added in
     */
    protected abstract void showBannerAdsSmall(LinearLayout bannerLayout);

    /**
     * This method will call only when {@link AdsType#BANNER} type occurred
     *
     * @param bannerLayout LinearLayout which we should pass from UI and a bannerAds will be added in
     */
    protected abstract void showBannerAdsBanner(LinearLayout bannerLayout);

    /**
     * This method will call only when {@link AdsType#BANNER_MEDIUM} type occurred
     *
     * @param bannerLayout LinearLayout which we should pass from UI and a bannerAds will be added in
     */
    protected abstract void showBannerAdsMedium(LinearLayout bannerLayout);

    /**
     * This method will call only when {@link AdsType#BANNER_LARGE} type occurred
     *
     * @param bannerLayout LinearLayout which we should pass from UI and a bannerAds will be added in
     */
    protected abstract void showBannerAdsLarge(LinearLayout bannerLayout);

    /**
     * House ads banner for the {@link AdsType#HOUSE_ADS_BANNER} type
     *
     * @param bannerLayout LinearLayout which we should pass from UI and a houseAds Banner will add in
     */
    protected abstract void showHouseAdsBanner(LinearLayout bannerLayout);

    /**
     * Video ads for the {@link AdsType#VIDEO_ADS} type
     */
    protected abstract void showVideoAds(IAdsInteractionComplete iAdsInteractionComplete);

    /**
     * Full-screen house ads
     */
    protected abstract void showHouseAdsFull();

}
