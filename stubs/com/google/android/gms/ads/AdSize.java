// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize: the banner sizes the code asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize BANNER = new AdSize();
    public static final AdSize LARGE_BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() {
    }
}
