package com.app.appoaholic.speakenglish.app.paytm;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

/**
 * A Paytm purchase as written to Firestore under PaytmRecords/<uid>. purchasedDate is left null
 * on write so Firestore stamps the server time; the history is ordered by it.
 */
public class PaytmRecordServerEntity extends PaytmRecordEntity {

    @ServerTimestamp
    private Date purchasedDate;

    public Date getPurchasedDate() {
        return purchasedDate;
    }

    public void setPurchasedDate(Date purchasedDate) {
        this.purchasedDate = purchasedDate;
    }
}
