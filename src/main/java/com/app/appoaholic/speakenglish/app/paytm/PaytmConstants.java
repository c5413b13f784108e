/*
 * Production Paytm order parameters that preparePaytmOrderLive sends for checksum generation and
 * puts into the SDK order, with the order id appended to callbackURL.
 */
package com.app.appoaholic.speakenglish.app.paytm;

public class PaytmConstants {
    public static String merchantID = "";
    public static String channelID = "WAP";
    public static String website = "DEFAULT";
    public static String industryType  = "Retail";
    public static String callbackURL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";

}
