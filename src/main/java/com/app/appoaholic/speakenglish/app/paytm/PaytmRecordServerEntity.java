package com.app.appoaholic.speakenglish.app.paytm;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * A Paytm purchase as written to Firestore under PaytmRecords/<uid>. purchasedDate is left null
 * on write so Firestore stamps the server time; the history is ordered by it.
 */
public class PaytmRecordServerEntity {

    private String tranID;
    private String amount;
    private String paymentMode;
    private String paymentGateway;
    private String orderID;
    private String inappID;
    private long validityDuration;
    @ServerTimestamp
    private Date purchasedDate;

    public String getTranID() {
        return tranID;
    }

    public void setTranID(String tranID) {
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

    public Date getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(Date purchasedDate) {
        this.purchasedDate = purchasedDate;
    }
}
