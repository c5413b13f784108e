/*
 * Room entity keyed by transaction id, also filled by Gson from backend records.
 * CallRequestHandler asks the Paytm record DAO for a row by inappID, and a row found for a
 * product's paytmID counts that product as owned. PaytmRecordServerEntity extends this class to
 * add a Firestore server timestamp.
 */
package com.app.appoaholic.speakenglish.app.paytm;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A valid Paytm purchase kept in the PaytmRecordEntity table. Also read by Gson from the records
 * the backend returns; the field names are the column names and those JSON keys.
 */
@Entity
public class PaytmRecordEntity {

    /**
     * Primary key and non-null, so a record must carry a transaction id before it can be stored,
     * and two records with the same id cannot both exist as rows.
     */
    @PrimaryKey
    @NonNull
    private String tranID;
    private String amount;
    private String paymentMode;
    private String paymentGateway;
    private String orderID;
    /**
     * Holds the product's paytmID; finding a row by this value is what makes CallRequestHandler
     * treat the product as bought.
     */
    private String inappID;
    /**
     * Seconds the purchase stays valid; -1 for lifetime.
     */
    private long validityDuration;
    private String extra1;
    private String extra2;
    private String extra3;

    /**
     * Room and Gson can create instances through this constructor and then fill the fields.
     */
    public PaytmRecordEntity() {
    }

    @NonNull
    public String getTranID() {
        return tranID;
    }

    public void setTranID(@NonNull String tranID) {
        this.tranID = tranID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getInappID() {
        return inappID;
    }

    public void setInappID(String inappID) {
        this.inappID = inappID;
    }

    public long getValidityDuration() {
        return validityDuration;
    }

    public void setValidityDuration(long validityDuration) {
        this.validityDuration = validityDuration;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getExtra3() {
        return extra3;
    }

    public void setExtra3(String extra3) {
        this.extra3 = extra3;
    }
}
