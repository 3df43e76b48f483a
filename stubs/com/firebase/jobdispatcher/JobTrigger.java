// Stand-in for Firebase JobDispatcher: JobTrigger, when a job is due: at once (ImmediateTrigger) or at
// the start of a window of seconds from scheduling (ExecutionWindowTrigger). Made by Trigger.
package com.firebase.jobdispatcher;

public abstract class JobTrigger {
    JobTrigger() {
    }

    /** Seconds from scheduling until the job is due. */
    abstract int delaySeconds();

    public static final class ImmediateTrigger extends JobTrigger {
        ImmediateTrigger() {
        }

        @Override
        int delaySeconds() {
            return 0;
        }

        @Override
        public String toString() {
            return "NOW";
        }
    }

    public static final class ExecutionWindowTrigger extends JobTrigger {
        private final int windowStart;
        private final int windowEnd;

        ExecutionWindowTrigger(int windowStart, int windowEnd) {
            this.windowStart = windowStart;
            this.windowEnd = windowEnd;
        }

        public int getWindowStart() {
            return windowStart;
        }

        public int getWindowEnd() {
            return windowEnd;
        }

        @Override
        int delaySeconds() {
            return windowStart;
        }

        @Override
        public String toString() {
            return "window[" + windowStart + "s, " + windowEnd + "s]";
        }
    }
}
