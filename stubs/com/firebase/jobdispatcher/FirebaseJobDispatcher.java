// Stand-in for Firebase JobDispatcher: FirebaseJobDispatcher, builds jobs and hands them to its driver
// (GooglePlayDriver, which runs them in this process when their trigger is due).
package com.firebase.jobdispatcher;

public final class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    private final Driver driver;

    public FirebaseJobDispatcher(Driver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /** Hands the job to the driver; a job the driver refuses is an error. */
    public void mustSchedule(Job job) {
        int result = driver.schedule(job);
        if (result != SCHEDULE_RESULT_SUCCESS) {
            // Throws IllegalStateException, where the library's mustSchedule throws its own
            // ScheduleFailedException.
            throw new IllegalStateException("Job was not scheduled (result " + result + "): " + job);
        }
    }
}
