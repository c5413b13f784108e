// Stand-in for com.firebase.jobdispatcher.JobParameters: the run of a job that its JobService was started for.
package com.firebase.jobdispatcher;

public final class JobParameters {

    final String tag;
    final int startId;

    JobParameters(String tag, int startId) {
        this.tag = tag;
        this.startId = startId;
    }
}
