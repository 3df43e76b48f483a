/*
 * Runs the background jobs sent to it, chosen by tag. A mute job reads the creation time, device
 * ID and mute minutes from its extras and works out how many minutes of the mute are left. It then
 * asks the service manager, on an IO thread, to snooze that device's notifications for that long.
 * The subscription is stored under a key built from the creation time and device ID, so onStopJob
 * can find it and unsubscribe if the job is stopped before it finishes.
 */
package com.welvarel.controller.app.service;

import android.os.Bundle;

import app.res.AppUtils;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.io.IOException;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.TuplesKt;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class OwlrJobService extends JobService {

    public static final Companion Companion = new Companion();

    /**
     * Keyed by MuteJobKeys tags; holds the subscriptions of mute jobs started by this service.
     */
    private final Map<String, Subscription> activeMuteJobs = new LinkedHashMap<>();

    /**
     * Returning true tells the dispatcher the work goes on in the background and jobFinished will
     * be called later. False means the job is already done. Unknown tags throw.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        timber.log.Timber.d("Starting Job: " + jobParameters);
        String tag = jobParameters.getTag();
        //noinspection SimplifiableSwitch
        switch (tag) {
            case "mute-job":
                return startMuteJob(jobParameters);
            case "wifi-scan-job":
                // Nothing is run for this tag; the job is reported as already done.
                return false;
            default:
                throw new UnsupportedOperationException("Job " + jobParameters.getTag() + " not implemented");
        }
    }

    /**
     * Returning false asks the dispatcher not to reschedule the stopped job.
     */
    @Override
    public boolean onStopJob(JobParameters job) {
        timber.log.Timber.d("Stopping Job: " + job);
        Subscription subscription;
        String tag = job.getTag();
        //noinspection SimplifiableSwitch
        switch (tag) {
            case "mute-job":
                // Rebuilds, from the job's extras, the same key that startMuteJob stored the
                // subscription under.
                subscription = activeMuteJobs.remove(MuteJobKeys.getMuteJobTag(job));
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                return false;

            case "wifi-scan-job":
                subscription = activeMuteJobs.remove(job.getTag());
                if (subscription != null) {
                    subscription.unsubscribe();
                }
                return false;

            default:
                throw new UnsupportedOperationException("Job " + job.getTag() + " not implemented");
        }
    }

    public final boolean startMuteJob(final JobParameters jobParameters) {
        Bundle extras = jobParameters.getExtras();
        if (extras != null) {
            final long creationTime = extras.getLong("creation_time_utc");
            long deviceId = extras.getLong("com.welvarel.EXTRA_DEVICE_ID");
            int durationMinutes = extras.getInt("com.welvarel.EXTRA_MUTE_TIME");
            long duration = TimeUnit.MINUTES.toMillis((long) durationMinutes);
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Mute time still left; the camera is only muted while it is positive.
            long remaining = creationTime + duration - now.getTimeInMillis();
            Pair timeRemaining = TuplesKt.to(remaining > 0L, remaining);
            boolean shouldRun = (boolean) timeRemaining.component1();
            long jobTimeMs = (long) timeRemaining.component2();
            // If the mute time has already passed, or was 0, the job ends here without a network
            // call.
            if (!shouldRun) {
                return false;
            }
            // Example: created at 1000 ms with 5 minutes (300000 ms) and now at 61000 ms,
            // remaining is 240000 ms, which is 4 minutes. Minutes are truncated, so 239999 ms
            // gives 3.
            final long remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(jobTimeMs);
            Subscription it = AppUtils.getSettings().getServiceManager().snoozeNotifications(deviceId, (int) remainingMinutes).toCompletable().subscribeOn(Schedulers.io()).subscribe(new Action0() {
                @Override
                public final void call() {
                    // A successful snooze ends the job with no retry.
                    jobFinished(jobParameters, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable error) {
                    timber.log.Timber.v(error, "Failed to mute camera");
                    // Network failures are retried, anything else is not.
                    if (error instanceof IOException) {
                        jobFinished(jobParameters, true);
                    } else {
                        jobFinished(jobParameters, false);
                    }
                }
            });
            // Stored under the key that onStopJob rebuilds from the same extras.
            activeMuteJobs.put(MuteJobKeys.getMuteJobTag(jobParameters), it);
            return true;
        }
        // Without extras there is nothing to mute, so the job is reported as finished.
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
