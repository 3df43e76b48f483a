// Stand-in for Firebase JobDispatcher: Driver, what FirebaseJobDispatcher hands its jobs to
// (GooglePlayDriver here).
package com.firebase.jobdispatcher;

public interface Driver {
    /** Schedules the job; 0 (FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS) when it was taken. */
    int schedule(Job job);
}
