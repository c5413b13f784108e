package library.android.adsengine;

/**
 * This class contains all kinds of ads types
 * <p>
 * Banner: It will be used for all types of banner ads which can be any size like banner,
 * large, small etc.
 * <p>
 * FULL_ADS:It will be used for all types of full ads which can be any ads like
 * interstitial, not interstitial etc.
 * <p>
 * ENTRY_ADS:It will be used while entry in any activity while activity will be load
 * <p>
 * VIDEO_ADS:It will be used for video watch ads
 */
public enum  AdsType {
    /**
     * The FULL_ADS_NAVIGATION and ENTRY_ADS names are TinyDB keys for stored counters, so renaming
     * them loses those counts.
     */
    BANNER,
    BANNER_SMALL,
    BANNER_MEDIUM,
    BANNER_LARGE,
    FULL_ADS_INSTANT,
    FULL_ADS_NAVIGATION,
    VIDEO_ADS,
    ENTRY_ADS,
    HOUSE_ADS_BANNER
}
