/*
 * Holds three long totals: a count of all calls, a count of successful calls and a summed call
 * duration, each starting at 0.
 */
package com.app.appoaholic.speakenglish.app.model;

public class CallRecordEntity{
    /**
     * Has the same field shape as SuccessfulCall, so values can be copied field by field between
     * the two.
     */
    private long callCountAll;
    private long callCountSuccess;
    private long callDuration;

    public long getCallCountAll() {
        return callCountAll;
    }

    public void setCallCountAll(long callCountAll) {
        this.callCountAll = callCountAll;
    }

    public long getCallCountSuccess() {
        return callCountSuccess;
    }

    public void setCallCountSuccess(long callCountSuccess) {
        this.callCountSuccess = callCountSuccess;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }
}
