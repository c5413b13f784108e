// Stand-in for com.firebase.jobdispatcher.GooglePlayDriver: runs jobs in this process. A job's service is started
// (context.startService, the intent carrying the job's tag) when its trigger window opens, and again after the
// retry strategy's back-off when the job finishes asking to be rescheduled. A job replaces a pending one of its tag.
// The job lives as long as the process (Lifetime.UNTIL_NEXT_BOOT); network constraints are not checked.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class GooglePlayDriver implements Driver {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Job> JOBS = new HashMap<>();

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void schedule(Job job) {
        synchronized (JOBS) {
            if (!job.replaceCurrent && JOBS.containsKey(job.tag)) return;
            JOBS.put(job.tag, job);
        }
        start(context, job, job.trigger.windowStart * 1000L);
    }

    static void finished(Context context, String tag, boolean needsReschedule) {
        Job job;
        synchronized (JOBS) {
            job = JOBS.get(tag);
            if (job == null) return;
            if (!needsReschedule) {
                JOBS.remove(tag);
                return;
            }
            job.retries++;
        }
        start(context.getApplicationContext(), job, job.retryStrategy.backoffSeconds(job.retries) * 1000L);
    }

    private static void start(final Context context, final Job job, long delayMillis) {
        String token = job.tag.intern();
        MAIN.removeCallbacksAndMessages(token);
        MAIN.postAtTime(new Runnable() {
            @Override
            public void run() {
                context.startService(new Intent(context, job.service).putExtra(JobService.EXTRA_TAG, job.tag));
            }
        }, token, SystemClock.uptimeMillis() + delayMillis);
    }
}
