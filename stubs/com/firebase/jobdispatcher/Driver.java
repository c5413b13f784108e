// Stand-in for FirebaseJobDispatcher's com.firebase.jobdispatcher.Driver: what carries out a schedule.
package com.firebase.jobdispatcher;

public interface Driver {

    void schedule(Job job);
}
