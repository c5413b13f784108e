package library.android.adsengine;

/**
 * List of ads provider
 */
public enum AdsProvider {
    /**
     * AdsHandler does not read this; it uses the AdMob classes directly.
     */
    ADMOB
}
