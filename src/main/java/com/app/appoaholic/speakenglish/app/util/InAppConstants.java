/*
 * Holds the in-app billing license key, numeric IDs for premium features, and two helpers for
 * product durations stored in days. getPaytmValidity finds a product by payment ID in the JSON
 * listing cached in TinyDB and converts its days to seconds, and getPackageDuration turns a day
 * count into a price-label suffix.
 */
package com.app.appoaholic.speakenglish.app.util;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class InAppConstants {
    public static final String INAPP_LICENSE_KEY = "MIIBIjANBgkqhkiG9w0SUXJMKZIVHV1LXAOQBoGJUXCZ8dHz8uMohoTnqjffUL9XBq3osoHUBCAbyMM0+rJHQ3a+fqBBR/9DXhoU8rAB8u2hub1J0g4HPL1TS7uAhVTjCl5FikPJumZT7ikBGLInQpM9pUcn6RrDxKMvkI2Pnjpc+F0FE7p05sf4rTUGEoSKH9lIiMhMBfOzAsOvbq4HcVHK/pML12aRo3bOG4DJD8opBU2X4mRn9o8T9hDWXXTykMsHJLy9HoPiwyos68HPkRCCnMeTD30B7IGP5xjNUnREcO1jy97+bCaUm6xihjQr/mVXWRbfWB5Ya/pBezjHoTho0WJQH6iyAsByYKe0AwQQRmH+ExEjWdyrrhL6k+xIOTKCIQSB";

    /**
     * Each feature carries a fixed int from getValue that differs from its ordinal (GENDER has
     * ordinal 0 but value 1), so stored IDs should use getValue.
     */
    public enum FeatureID{
        GENDER(1),INTERMEDIATE(2),ADVANCE(3),REMOVEADS(4),EXCLUDECOUNTRY(5),RECONNECT(6),TALKTIME(7);
        private int value;
        FeatureID(int value) {
            this.value=value;
        }
        public int getValue(){
            return this.value;
        }
    }

    // Validity in seconds of the Paytm product with this ID; -1 and 0 are returned as they are
    public static long getPaytmValidity(String paymentID)
    {
        long duration=0;
        if(paymentID==null)
            return duration;
        int days=0;
        // A missing or empty cached listing leaves days at 0, so the result is 0.
        String inappList=MyApplication.getTinyDB().getString("inappListing");

        if (inappList!=null && !inappList.isEmpty()) {
            List<PremiumFeatureEntity> productListings = new Gson().fromJson(inappList, new TypeToken<List<PremiumFeatureEntity>>() {
            }.getType());
            // There is no break and the ID match ignores case, so the last matching product in the
            // list wins.
            for (PremiumFeatureEntity productEntity : productListings) {
                if (productEntity.getPaytmID() != null && productEntity.getPaytmID().equalsIgnoreCase(paymentID)) {
                    days = (int) productEntity.getDuration();
                }
            }
        }
        if(days!=-1 && days != 0) {
            // Computed in int and then widened: 30 days gives 2,592,000, and the result stays
            // exact up to 24,855 days.
            duration =  days * 24 * 60 * 60;
        }else
        {
            duration= days;
        }
        return duration;
    }
    /**
     * Maps a day count to a label: -1 gives "For Lifetime", 0 "Per Pack", 7 "Per Week", and any
     * other value N gives "Per N Days", so 30 gives "Per 30 Days".
     */
    public static String getPackageDuration(int value)
    {
        String txt="";
        switch (value)
        {
            case -1:
                txt="For Lifetime";
                break;

            case 0 :
                txt="Per Pack";
                break;
            case 7 :
                txt="Per Week";
                break;

            default:
                txt="Per "+value+" Days";
        }
        return txt;
    }


}
