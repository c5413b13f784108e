/*
 * Integer codes for payment tiers: 0 means no payment, and 1 to 4 stand for add-on, basic,
 * standard and premium.
 */
package com.app.appoaholic.speakenglish.app.model;

public class CallRecordPaymentConstant {
    public static final int PAYMENT_TYPE_NONE = 0;

    public static final int PAYMENT_TYPE_ADDON = 1;
    public static final int PAYMENT_TYPE_BASIC = 2;
    public static final int PAYMENT_TYPE_STANDARD = 3;
    public static final int PAYMENT_TYPE_PREMIUM = 4;

}
