// Stand-in for Firebase JobDispatcher: Trigger, the trigger a Job.Builder takes: NOW (run at once).
package com.firebase.jobdispatcher;

public final class Trigger {
    public static final JobTrigger.ImmediateTrigger NOW = new JobTrigger.ImmediateTrigger();

    private Trigger() {
    }
}
