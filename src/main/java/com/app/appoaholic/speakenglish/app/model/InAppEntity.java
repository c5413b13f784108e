/*
 * Holds one purchasable in-app feature as three strings: its ID, description and price.
 */
package com.app.appoaholic.speakenglish.app.model;

public class InAppEntity {

    private String featureID;
    private String featureDesc;
    private String featurePrice;

    /**
     * The arguments run ID, price, description, which differs from the field order, so callers
     * must pass the price second.
     */
    public InAppEntity(String featureID, String featurePrice, String featureDesc) {
        this.featureID = featureID;
        this.featureDesc = featureDesc;
        this.featurePrice = featurePrice;
    }

    public String getFeatureID() {
        return featureID;
    }

    public void setFeatureID(String featureID) {
        this.featureID = featureID;
    }

    public String getFeaturePrice() {
        return featurePrice;
    }

    public void setFeaturePrice(String featurePrice) {
        this.featurePrice = featurePrice;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }

    public void setFeatureDesc(String featureDesc) {
        this.featureDesc = featureDesc;
    }
}
