// Stand-in for com.firebase.jobdispatcher.Trigger: makes job triggers.
package com.firebase.jobdispatcher;

public final class Trigger {

    private Trigger() {
    }

    /** A window of seconds from now; the job runs when it opens. */
    public static JobTrigger.ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
        return new JobTrigger.ExecutionWindowTrigger(windowStart);
    }
}
