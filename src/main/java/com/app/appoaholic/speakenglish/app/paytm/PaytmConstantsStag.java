/*
 * Staging counterpart of PaytmConstants, read by preparePaytmOrderStaging for its checksum request
 * and SDK order, with the order id appended to callbackURL.
 */
package com.app.appoaholic.speakenglish.app.paytm;

public class PaytmConstantsStag {
    public static String merchantID = "YOUR_STAGING_MERCHANT_ID";
    public static String channelID = "WAP";
    public static String website = "WEBSTAGING";
    public static String industryType  = "Retail";
    public static String callbackURL = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=";

}
