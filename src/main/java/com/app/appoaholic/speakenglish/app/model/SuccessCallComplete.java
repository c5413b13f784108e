/*
 * Groups call statistics for three levels, each a SuccessfulCall, together with a TotalCredits
 * count, and can flatten them into a map for writing.
 */
package com.app.appoaholic.speakenglish.app.model;

import com.google.firebase.database.Exclude;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class SuccessCallComplete {
    @SerializedName("Beginner")
    private SuccessfulCall Beginner;

    @SerializedName("Intermediate")
    private SuccessfulCall Intermediate;

    @SerializedName("Advance")
    private SuccessfulCall Advance;

    private long TotalCredits;

    public long getTotalCredits() {
        return TotalCredits;
    }

    public void setTotalCredits(long totalCredits) {
        TotalCredits = totalCredits;
    }

    public SuccessfulCall getBeginner() {
        return Beginner;
    }

    public void setBeginner(SuccessfulCall beginner) {
        Beginner = beginner;
    }

    public SuccessfulCall getIntermediate() {
        return Intermediate;
    }

    public void setIntermediate(SuccessfulCall intermediate) {
        Intermediate = intermediate;
    }

    public SuccessfulCall getAdvance() {
        return Advance;
    }

    public void setAdvance(SuccessfulCall advance) {
        Advance = advance;
    }

    /**
     * Excluded from the Realtime Database object mapping, so it is not treated as a property. The
     * map holds the level objects themselves under the same keys as the JSON names, and a level
     * that was never set stays as a null entry.
     */
    @Exclude
    public Map<String, Object> toMap() {
        HashMap<String, Object> result = new HashMap<>();
        result.put("Beginner", Beginner);
        result.put("Intermediate", Intermediate);
        result.put("Advance", Advance);
        result.put("TotalCredits", TotalCredits);

        return result;
    }
}
