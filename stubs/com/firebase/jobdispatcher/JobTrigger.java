// Stand-in for Firebase JobDispatcher: JobTrigger, when a job is due: at once (ImmediateTrigger, the
// app's Trigger.NOW). Made by Trigger.
package com.firebase.jobdispatcher;

/**
 * Only the immediate kind exists in this stub.
 */
public abstract class JobTrigger {
    JobTrigger() {
    }

    public static final class ImmediateTrigger extends JobTrigger {
        ImmediateTrigger() {
        }

        @Override
        public String toString() {
            return "NOW";
        }
    }
}
