// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (not served here): schedules jobs through its
// driver, which starts the job's JobService.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        driver.schedule(job);
    }
}
