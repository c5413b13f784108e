/*
 * Callback for ad outcomes; AdsHandler itself only ever passes (false, false).
 */
package library.android.adsengine;

public interface IAdsInteractionComplete {
    void onAdsInteractionComplition(boolean isCompleted, boolean isDismiss);
}
