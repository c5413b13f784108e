/*
 * Mutable bean with no logic of its own. CallRequestHandler reads the cached list, keeps only
 * entries whose featureID equals InAppConstants.FeatureID.TALKTIME, and ranks them by duration: 0
 * is an add-on pack, -1 is premium, up to 7 days is basic and anything longer is standard. For
 * example, 30 days ranks as standard.
 */
package com.app.appoaholic.speakenglish.app.model;

import java.util.List;

/**
 * One purchasable product: its store listing (price, currency) joined with the product's entry
 * in the SpeakEnglish/PaymentInApps document. Cached as JSON under "inappListing".
 */
public class PremiumFeatureEntity {

    /**
     * The store product id. CallRequestHandler checks it with isSubscribed when it contains
     * "subscription" and with isPurchased otherwise. When it is null, the billing check is
     * skipped.
     */
    private String id;
    private String currency;
    private String priceLabel;
    private String priceValue;
    private String title;
    private String description;
    private long order;
    private boolean thirdParyEnabled;
    /**
     * Compared with InAppConstants.FeatureID values; only entries equal to TALKTIME take part in
     * the call quota.
     */
    private long featureID;
    /**
     * Days; -1 lifetime, 0 a pack of calls.
     */
    private long duration;
    /**
     * Links the product to Paytm. It is looked up as inappID among the local Paytm records to
     * decide ownership, and matched case-insensitively against the inappID of a new purchase.
     */
    private String paytmID;
    private long specialPrice;
    private List<String> notes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getPriceLabel() {
        return priceLabel;
    }

    public void setPriceLabel(String priceLabel) {
        this.priceLabel = priceLabel;
    }

    public String getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isThirdParyEnabled() {
        return thirdParyEnabled;
    }

    public void setThirdParyEnabled(boolean thirdParyEnabled) {
        this.thirdParyEnabled = thirdParyEnabled;
    }

    public long getFeatureID() {
        return featureID;
    }

    public void setFeatureID(long featureID) {
        this.featureID = featureID;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPaytmID() {
        return paytmID;
    }

    public void setPaytmID(String paytmID) {
        this.paytmID = paytmID;
    }

    public long getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(long specialPrice) {
        this.specialPrice = specialPrice;
    }

    public List<String> getNotes() {
        return notes;
    }

    public void setNotes(List<String> notes) {
        this.notes = notes;
    }
}
