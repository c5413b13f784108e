package com.app.appoaholic.speakenglish.app.paytm;

/**
 * The payment server settings from the remote config value "serverDetail": backend base URL,
 * checksum endpoint and merchant id.
 */
public class PaytmDetailsEntity {

    private String baseUrl;
    private String endPoint;
    private String merchantID;

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getMerchantID() {
        return merchantID;
    }
}
