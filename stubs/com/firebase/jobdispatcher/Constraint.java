// Stand-in for com.firebase.jobdispatcher.Constraint: conditions a job may wait for.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
