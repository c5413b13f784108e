// Stand-in for com.firebase.jobdispatcher.JobService: a Service that, when started for a job, calls onStartJob with
// that job's parameters; jobFinished ends the run and, when asked, has the job run again after its back-off.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    static final String EXTRA_TAG = "com.firebase.jobdispatcher.TAG";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(EXTRA_TAG) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        JobParameters job = new JobParameters(intent.getStringExtra(EXTRA_TAG), startId);
        if (!onStartJob(job)) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        GooglePlayDriver.finished(this, job.tag, needsReschedule);
        stopSelf(job.startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
