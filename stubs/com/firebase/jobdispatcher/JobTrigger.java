// Stand-in for com.firebase.jobdispatcher.JobTrigger: when a job may first run.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {

    final int windowStart;

    JobTrigger(int windowStart) {
        this.windowStart = windowStart;
    }

    public static final class ExecutionWindowTrigger extends JobTrigger {
        ExecutionWindowTrigger(int windowStart) {
            super(windowStart);
        }
    }
}
