// Stand-in for com.firebase.jobdispatcher.RetryStrategy: the back-off before a job asking to be rescheduled runs
// again (linear: the n-th retry waits n times the initial back-off, up to the maximum).
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(30, 3600);

    private final int initialBackoffSeconds;
    private final int maximumBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }

    int backoffSeconds(int retries) {
        return Math.min(maximumBackoffSeconds, initialBackoffSeconds * retries);
    }
}
