/*
 * Display-only holder filled one field at a time through its setters. Every value, including
 * amount and both dates, is kept as preformatted text, so nothing here parses, validates or
 * compares them.
 */
package com.app.appoaholic.speakenglish.app.paymenthistory.model;

/**
 * One row of the purchase history: the product bought (featureName), amount, order and
 * transaction ids, gateway, and the formatted start and end dates.
 */
public class PaymentHistoryEntity {

    private String tranID;
    private String featureName;
    private String amount;
    private String orderID;
    private String paymentGateway;
    /**
     * Already formatted for display, so it cannot be used as a date for sorting or arithmetic.
     */
    private String startDate;
    private String endDate;

    /**
     * Fields start null until the setters fill them.
     */
    public PaymentHistoryEntity() {
    }

    public void setTranID(String tranID) {
        this.tranID = tranID;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
