// Stand-in for Firebase JobDispatcher: RetryStrategy, how long the dispatcher waits before it runs again
// a job whose service asked for a reschedule (jobFinished(job, true)): the initial backoff doubled each
// try (exponential) or added each try (linear), up to the maximum, in seconds.
package com.firebase.jobdispatcher;

public final class RetryStrategy {
    public static final int RETRY_POLICY_EXPONENTIAL = 1;
    public static final int RETRY_POLICY_LINEAR = 2;

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(RETRY_POLICY_EXPONENTIAL, 30, 3600);
    public static final RetryStrategy DEFAULT_LINEAR = new RetryStrategy(RETRY_POLICY_LINEAR, 30, 3600);

    private final int policy;
    private final int initialBackoff;
    private final int maximumBackoff;

    RetryStrategy(int policy, int initialBackoff, int maximumBackoff) {
        this.policy = policy;
        this.initialBackoff = initialBackoff;
        this.maximumBackoff = maximumBackoff;
    }

    /** Seconds to wait before try number {@code failures + 1}, after {@code failures} failed tries. */
    long backoffSeconds(int failures) {
        long backoff;
        if (policy == RETRY_POLICY_LINEAR) {
            backoff = (long) initialBackoff * failures;
        } else {
            backoff = (long) initialBackoff << Math.min(failures - 1, 30);
        }
        return Math.min(backoff, maximumBackoff);
    }

    @Override
    public String toString() {
        return (policy == RETRY_POLICY_LINEAR ? "linear" : "exponential") + "(" + initialBackoff + "s.." + maximumBackoff + "s)";
    }
}
