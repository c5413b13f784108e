/*
 * Plain data holder for one house ad, with image, URL and package name strings that start null and
 * are set and read through unchecked accessors.
 */
package library.android.adsengine.model;

public class HouseAdsEntity {
    private String adsImage;
    private String adsUrl;
    private String adsPackageName;


    public String getAdsImage() {
        return adsImage;
    }

    public void setAdsImage(String adsImage) {
        this.adsImage = adsImage;
    }

    public String getAdsUrl() {
        return adsUrl;
    }

    public void setAdsUrl(String adsUrl) {
        this.adsUrl = adsUrl;
    }


    public String getAdsPackageName() {
        return adsPackageName;
    }

    public void setAdsPackageName(String adsPackageName) {
        this.adsPackageName = adsPackageName;
    }
}
