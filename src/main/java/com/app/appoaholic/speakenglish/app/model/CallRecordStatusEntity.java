/*
 * Tracks the remaining outgoing-call count and call time for the signed-in user, cached as JSON in
 * TinyDB and mirrored to Firestore. updateCallDuration adds each finished call to a pending record
 * under the temp key. updateTempCallRecord later subtracts that pending usage from the cached
 * status and writes the new totals to the user's CallStatusRecords document. Only after that write
 * succeeds does it save the status locally and clear the pending record. getInstance rereads the
 * cached JSON on every call and replaces the shared static copy.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.app.appoaholic.speakenglish.app.MyApplication;
import com.app.appoaholic.speakenglish.app.util.AppConstant;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.Exclude;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CallRecordStatusEntity {

    /**
     * TinyDB key for the cached status. The temp key below holds usage that has not yet been
     * applied.
     */
    public static final String CallRecord_Status_PrefKey = "CallRecordStatus";
    public static final String CallRecord_Status_PrefKey_Temp = "CallRecordStatusTemp";

    /**
     * -1 marks an unset count. updateCallDuration lifts it to 0 before counting, and
     * updateCallCount skips the outgoing subtraction when the pending count is -1.
     */
    private int incomingCallCount = -1;
    private int outgoingCallCount = -1;
    private long remainingCallDuration;

    @Exclude
    private long lastUpdateDate;
    @Exclude
    private long currentDate;

    /**
     * The shared copy, overwritten by getInstance and updateCallRecordStatus. Because it is
     * static, Gson leaves it out of the JSON.
     */
    private static CallRecordStatusEntity instance = null;

    public static CallRecordStatusEntity getInstance() {
        instance = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey), CallRecordStatusEntity.class);
        // When Gson returns null, a fresh object with default values is used instead, so callers
        // never get null.
        if (null == instance) {
            instance = new CallRecordStatusEntity();
        }
        return instance;
    }

    private CallRecordStatusEntity() {

    }

    private static void updateCallRecordStatus(CallRecordStatusEntity callRecordStatusEntity) {
        if (null != callRecordStatusEntity) {
            // Saves to TinyDB first and then swaps the shared copy, so the two agree afterwards. A
            // null argument is ignored.
            MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey, new Gson().toJson(callRecordStatusEntity));
            instance = callRecordStatusEntity;
        }
    }


    private static void updateCallCount(CallRecordStatusEntity callRecordEntity) {
        // Does nothing without a signed-in user, because the Firestore document is keyed by that
        // user's UID.
        if (null != callRecordEntity && null != FirebaseAuth.getInstance().getCurrentUser()
                && null != FirebaseAuth.getInstance().getCurrentUser().getUid()) {
            int outGoingCall = callRecordEntity.getOutgoingCallCount();
            long remainingCallDuration = callRecordEntity.getRemainingCallDuration();
            if(null == instance){
                instance = getInstance();
            }
            if(null == instance){
                return;
            }

            if(-1 != outGoingCall){
                // For example, 5 cached and 2 pending leave 3, while a cached -1 minus 2 clamps to
                // 0.
                int totalOutgoing = CallRecordStatusEntity.instance.getOutgoingCallCount() - outGoingCall;
                CallRecordStatusEntity.instance.setOutgoingCallCount(totalOutgoing > 0 ? totalOutgoing : 0);
            }

            if(-1 != remainingCallDuration){

                // Round the used duration up to the next full call pulse
                if(remainingCallDuration % AppConstant.CALL_PULSE_TIME > 0){
                    // e.g. with a 60-second pulse, 70 gives sec 10, rounded to 120. An exact 60
                    // stays 60.
                    long sec = remainingCallDuration % AppConstant.CALL_PULSE_TIME;
                    remainingCallDuration = remainingCallDuration + (AppConstant.CALL_PULSE_TIME - sec);
                }
                // For example, 300 remaining minus a rounded 120 leaves 180. Usage beyond the
                // balance stores 0 instead of a negative value.
                long newRemainingTime = CallRecordStatusEntity.instance.getRemainingCallDuration() - remainingCallDuration;
                CallRecordStatusEntity.instance.setRemainingCallDuration(newRemainingTime > 0 ? newRemainingTime : 0);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("outgoingCallCount", CallRecordStatusEntity.instance.getOutgoingCallCount());
            // In Firestore the remaining time is stored under remainingFreeDuration, not under the
            // Java field name.
            map.put("remainingFreeDuration", CallRecordStatusEntity.instance.getRemainingCallDuration());

            FirebaseFirestore.getInstance().collection("CallStatusRecords")
                    .document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .update(map).addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    // Only a successful write saves the new status locally and clears the pending
                    // record, so after a failure the pending usage remains for a later
                    // updateTempCallRecord.
                    updateCallRecordStatus(CallRecordStatusEntity.instance);
                    MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey_Temp, "");
                }
            });

        }
    }

    /**
     * Adds a call's duration to the pending record, e.g. 45 then 30 gives 75, and counts an
     * outgoing call: two pending outgoing calls give an outgoing count of 2.
     */
    public static void updateCallDuration(boolean isOutgoing, int duration) {
        CallRecordStatusEntity temp = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey_Temp), CallRecordStatusEntity.class);
        if (null == temp) {
            temp = new CallRecordStatusEntity();
        }

        if (isOutgoing) {
            temp.setOutgoingCallCount(Math.max(temp.getOutgoingCallCount(), 0) + 1);
        }
        // Pending durations build up unrounded. Rounding to the call pulse happens only when they
        // are applied in updateCallCount.
        long currentTempDuration = temp.getRemainingCallDuration();
        temp.setRemainingCallDuration(currentTempDuration + duration);
        MyApplication.getTinyDB().putString(CallRecord_Status_PrefKey_Temp, new Gson().toJson(temp));
    }

    public static void updateTempCallRecord(){
        // Does nothing when no pending record parses. Otherwise it hands the record to
        // updateCallCount, which also requires a signed-in user.
        CallRecordStatusEntity tempCallRecord = new Gson().fromJson(MyApplication.getTinyDB().getString(CallRecord_Status_PrefKey_Temp), CallRecordStatusEntity.class);
        if (null != tempCallRecord) {
            updateCallCount(tempCallRecord);
        }
    }

    public int getOutgoingCallCount() {
        return outgoingCallCount;
    }

    public void setOutgoingCallCount(int outgoingCallCount) {
        this.outgoingCallCount = outgoingCallCount;
    }

    public long getRemainingCallDuration() {
        return remainingCallDuration;
    }

    public void setRemainingCallDuration(long remainingCallDuration) {
        this.remainingCallDuration = remainingCallDuration;
    }


    @Exclude
    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Exclude
    public long getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(long currentDate) {
        this.currentDate = currentDate;
    }
}
