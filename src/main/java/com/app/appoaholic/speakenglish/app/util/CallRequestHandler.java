package com.app.appoaholic.speakenglish.app.util;

import android.content.Context;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.app.appoaholic.speakenglish.BaseActivity;
import com.app.appoaholic.speakenglish.app.API.APIClient;
import com.app.appoaholic.speakenglish.app.API.GenericApiResponse;
import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.model.AppDatabase;
import com.app.appoaholic.speakenglish.app.model.CallRecordPaymentConstant;
import com.app.appoaholic.speakenglish.app.model.CallRecordStatusEntity;
import com.app.appoaholic.speakenglish.app.model.PremiumFeatureEntity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Call quota: whether the user may call now, and which talk-time plan the backend should grant the
 * quota for. The day's quota is the CallRecordStatus record the backend hands out (count of calls
 * and seconds left), less the usage still waiting to be pushed.
 */
public class CallRequestHandler {

    public static final String MSG_NO_CALLS_LEFT = "You have no calls left for today. Get more talk time to keep calling.";
    public static final String MSG_NO_TIME_LEFT = "Your talk time for today is used up. Get more talk time to keep calling.";

    private static CallRequestHandler instance;

    public static CallRequestHandler getInstance() {
        if (instance == null) {
            instance = new CallRequestHandler();
        }
        return instance;
    }

    public CallRequestHandler() {
    }

    /**
     * Null when the user may call; otherwise the message to show. Before any record has been
     * fetched the free base quota from Remote Config applies.
     */
    public String isUserEligibleForCall() {
        if (AppConstant.isThisMe) {
            return null;
        }
        CallRecordStatusEntity record = CallRecordStatusEntity.getInstance();
        long calls = record.getOutgoingCallCount();
        long seconds = record.getRemainingCallDuration();
        if (calls == -1) {
            calls = AppConstant.BASE_CALL_COUNT;
            seconds = AppConstant.BASE_CALL_DURATION;
        }
        CallRecordStatusEntity pending = new Gson().fromJson(MyApplication.getTinyDB()
                .getString(CallRecordStatusEntity.CallRecord_Status_PrefKey_Temp), CallRecordStatusEntity.class);
        if (pending != null) {
            calls -= Math.max(pending.getOutgoingCallCount(), 0);
            seconds -= pending.getRemainingCallDuration();
        }
        if (calls <= 0) {
            return MSG_NO_CALLS_LEFT;
        }
        if (seconds <= 0) {
            return MSG_NO_TIME_LEFT;
        }
        return null;
    }

    /**
     * The best talk-time plan the user owns, through Play billing or a valid Paytm record, as the
     * text of a CallRecordPaymentConstant type ("0" for none).
     */
    public String getAnyPurchasedRecord(Context context) {
        BillingProcessor bp = context instanceof BaseActivity ? ((BaseActivity) context).bp : null;
        int purchasedType = CallRecordPaymentConstant.PAYMENT_TYPE_NONE;
        for (PremiumFeatureEntity feature : getTalkTimeFeatures()) {
            boolean owned = AppDatabase.getAppDatabase(context).paytmRecordDAO()
                    .getPaytmRecordByInappID(feature.getPaytmID()) != null;
            if (!owned && bp != null && feature.getId() != null) {
                owned = feature.getId().contains("subscription") ? bp.isSubscribed(feature.getId()) : bp.isPurchased(feature.getId());
            }
            if (owned) {
                purchasedType = Math.max(purchasedType, getPaymentType(feature));
            }
        }
        return String.valueOf(purchasedType);
    }

    /**
     * Tells the backend a talk-time plan was bought (inappID is the product's Paytm id) and keeps
     * the quota it answers with. Other products leave the quota alone.
     */
    public void updateCallRecordOnPaytmPurchase(String inappID) {
        if (inappID == null || FirebaseAuth.getInstance().getCurrentUser() == null) {
            return;
        }
        PremiumFeatureEntity bought = null;
        for (PremiumFeatureEntity feature : getTalkTimeFeatures()) {
            if (inappID.equalsIgnoreCase(feature.getPaytmID())) {
                bought = feature;
            }
        }
        if (bought == null) {
            return;
        }
        APIClient.getInstance().updateCallRecordDataPurchased(FirebaseAuth.getInstance().getCurrentUser().getUid(),
                String.valueOf(getPaymentType(bought))).enqueue(new GenericApiResponse<>(new GenericApiResponse.GenericApiResponseListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject response) {
                if (response == null || !response.has("outgoingCallCount") || !response.has("remainingFreeDuration")) {
                    return;
                }
                CallRecordStatusEntity record = CallRecordStatusEntity.getInstance();
                record.setOutgoingCallCount(response.get("outgoingCallCount").getAsInt());
                record.setRemainingCallDuration(response.get("remainingFreeDuration").getAsLong());
                MyApplication.getTinyDB().putString(CallRecordStatusEntity.CallRecord_Status_PrefKey, new Gson().toJson(record));
            }

            @Override
            public void onError(String message) {
                System.out.println("updateCallRecordForPayment error == " + message);
            }

            @Override
            public void onConnectionFailed(String message) {
                System.out.println("updateCallRecordForPayment failed == " + message);
            }
        }));
    }

    /**
     * A pack is an add-on; plans run a week (basic), longer (standard) or for life (premium), the
     * same duration classes as InAppConstants.getPackageDuration.
     */
    private int getPaymentType(PremiumFeatureEntity feature) {
        long days = feature.getDuration();
        if (days == 0) {
            return CallRecordPaymentConstant.PAYMENT_TYPE_ADDON;
        } else if (days == -1) {
            return CallRecordPaymentConstant.PAYMENT_TYPE_PREMIUM;
        } else if (days <= 7) {
            return CallRecordPaymentConstant.PAYMENT_TYPE_BASIC;
        }
        return CallRecordPaymentConstant.PAYMENT_TYPE_STANDARD;
    }

    private List<PremiumFeatureEntity> getTalkTimeFeatures() {
        List<PremiumFeatureEntity> talkTime = new ArrayList<>();
        String listing = MyApplication.getTinyDB().getString("inappListing");
        if (listing.isEmpty()) {
            return talkTime;
        }
        List<PremiumFeatureEntity> all = new Gson().fromJson(listing, new TypeToken<List<PremiumFeatureEntity>>() {
        }.getType());
        for (PremiumFeatureEntity feature : all) {
            if (feature.getFeatureID() == InAppConstants.FeatureID.TALKTIME.getValue()) {
                talkTime.add(feature);
            }
        }
        return talkTime;
    }
}
