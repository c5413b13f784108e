// Stand-in for com.firebase.jobdispatcher.Job: which JobService to run, under which tag, when and how to retry.
package com.firebase.jobdispatcher;

public final class Job {

    final Class<? extends JobService> service;
    final String tag;
    final JobTrigger trigger;
    final boolean replaceCurrent;
    final RetryStrategy retryStrategy;
    int retries;

    private Job(Builder builder) {
        service = builder.service;
        tag = builder.tag;
        trigger = builder.trigger;
        replaceCurrent = builder.replaceCurrent;
        retryStrategy = builder.retryStrategy;
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private JobTrigger trigger = Trigger.executionWindow(0, 0);
        private boolean replaceCurrent;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_LINEAR;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The lifetime argument is ignored, unlike the real builder, which stores it; here a job
         * lasts only as long as the process.
         */
        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        /**
         * Constraints are dropped, unlike in the real builder, so no job here waits for a network.
         */
        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
