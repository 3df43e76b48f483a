// Stand-in for Firebase JobDispatcher: Job (+ Builder), a job to schedule: the JobService class to run,
// its tag and extras, its retry strategy and whether it replaces a not-yet-run job with the same tag.
// Trigger (always at once), recurrence, lifetime and constraints are kept but not acted on (the
// process is the device here, and no constraint is checked).
package com.firebase.jobdispatcher;

import android.os.Bundle;

import java.util.Arrays;

public final class Job implements JobParameters {
    private final Class<? extends JobService> service;
    private final String tag;
    private final Bundle extras;
    private final JobTrigger trigger;
    private final RetryStrategy retryStrategy;
    private final boolean recurring;
    private final boolean replaceCurrent;
    private final int lifetime;
    private final int[] constraints;

    private Job(Builder builder) {
        this.service = builder.service;
        this.tag = builder.tag;
        this.extras = builder.extras;
        this.trigger = builder.trigger;
        this.retryStrategy = builder.retryStrategy;
        this.recurring = builder.recurring;
        this.replaceCurrent = builder.replaceCurrent;
        this.lifetime = builder.lifetime;
        this.constraints = builder.constraints;
    }

    Class<? extends JobService> getService() {
        return service;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    RetryStrategy getRetryStrategy() {
        return retryStrategy;
    }

    boolean shouldReplaceCurrent() {
        return replaceCurrent;
    }

    @Override
    public String toString() {
        return "Job{tag=" + tag + ", service=" + (service == null ? null : service.getName()) + ", trigger=" + trigger
                + ", retry=" + retryStrategy + ", recurring=" + recurring + ", replaceCurrent=" + replaceCurrent
                + ", lifetime=" + lifetime + ", constraints=" + Arrays.toString(constraints) + ", extras=" + extras + "}";
    }

    public static final class Builder {
        private Class<? extends JobService> service;
        private String tag;
        private Bundle extras;
        private JobTrigger trigger = Trigger.NOW;
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private boolean recurring;
        private boolean replaceCurrent;
        private int lifetime = 1;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            this.recurring = recurring;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            this.replaceCurrent = replaceCurrent;
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints == null ? new int[0] : constraints.clone();
            return this;
        }

        public Job build() {
            // Only the service and tag are checked, with IllegalArgumentException; the library's
            // builder runs its ValidationEnforcer and throws
            // ValidationEnforcer.ValidationException instead.
            if (service == null) {
                throw new IllegalArgumentException("Job: setService() is required");
            }
            if (tag == null || tag.isEmpty() || tag.length() > 100) {
                throw new IllegalArgumentException("Job: a tag of 1 to 100 characters is required");
            }
            return new Job(this);
        }
    }
}
