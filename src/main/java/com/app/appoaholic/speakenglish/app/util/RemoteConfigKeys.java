/*
 * Holds string keys, one per public static field, for settings such as a payment API key, an app
 * ID, ads options, a country code, an expert list and a quiz flag.
 */
package com.app.appoaholic.speakenglish.app.util;

public class RemoteConfigKeys {

    public static String RAZORPAY_KEY= "razorpayAPIKey";
    public static String AGORA_APPID = "agoraAppID";
    public static String ADS_ID_LOCAL = "localAdsID";
    public static String AGENT_PATTERN = "agentPattern";
    public static String COUNTRY_CODE = "countryCode";
    public static String PAYMENT_TYPE = "paymentType";
    public static String  PAYTM_DETAIL = "serverDetail";
    public static String  EXPERT_LIST = "expertList";
    public static String ADS_TYPE = "adsType";
    public static String QUIZ_ENABLED = "quizEnabled";


}
