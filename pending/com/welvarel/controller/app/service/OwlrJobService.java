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

/**
 * Runs dispatcher jobs by tag and keeps each running mute job's subscription so it can be
 * cancelled when the job is stopped.
 */
public final class OwlrJobService extends JobService {

    public static final Companion Companion = new Companion();

    /**
     * Keyed by the tag from MuteJobKeys, which combines creation time and device id, so mute jobs
     * for different devices or requests do not replace each other.
     */
    private final Map<String, Subscription> activeMuteJobs = new LinkedHashMap<>();

    /**
     * Returns whether work is still running; an unknown tag throws rather than being silently
     * dropped.
     */
    @Override
    public boolean a(final JobParameters jobParameters) {
        k.a.a_2.a("Starting Job: " + jobParameters);
        String tag = jobParameters.c();
        //noinspection SimplifiableSwitch
        switch (tag) {
            case "mute-job":
                return startMuteJob(jobParameters);
            case "wifi-scan-job":
                return false;
            default:
                throw new UnsupportedOperationException("Job " + jobParameters.c() + " not implemented");
        }
    }

    @Override
    public boolean b(JobParameters job) {
        k.a.a_2.a("Stopping Job: " + job);
        Subscription subscription;
        String tag = job.c();
        //noinspection SimplifiableSwitch
        switch (tag) {
            case "mute-job":
                // Stopping disposes the pending mute call and returns false, so a stopped job is
                // not rescheduled.
                subscription = activeMuteJobs.remove(MuteJobKeys.getMuteJobTag(job));
                if (subscription != null) {
                    subscription.b();
                }
                return false;

            case "wifi-scan-job":
                // This lookup uses the plain tag, while start stores nothing for this tag, so it
                // usually finds no entry.
                subscription = activeMuteJobs.remove(job.c());
                if (subscription != null) {
                    subscription.b();
                }
                return false;

            default:
                throw new UnsupportedOperationException("Job " + job.c() + " not implemented");
        }
    }

    /**
     * Sends the mute for whatever time is left since the job was created; nothing is done once
     * that time has passed or when there are no extras.
     */
    public final boolean startMuteJob(final JobParameters jobParameters) {
        Bundle extras = jobParameters.a();
        if (extras != null) {
            final long creationTime = extras.getLong("creation_time_utc");
            long deviceId = extras.getLong("com.welvarel.EXTRA_DEVICE_ID");
            int durationMinutes = extras.getInt("com.welvarel.EXTRA_MUTE_TIME");
            long duration = TimeUnit.MINUTES.toMillis((long) durationMinutes);
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Mute time still left; the camera is only muted while it is positive.
            long remaining = creationTime + duration - now.getTimeInMillis();
            Pair timeRemaining = TuplesKt.to(remaining > 0L, remaining);
            boolean shouldRun = (boolean) timeRemaining.a();
            long jobTimeMs = (long) timeRemaining.b();
            if (!shouldRun) {
                return false;
            }
            // Truncates to whole minutes, e.g. 90,000 ms left gives 1 minute, and 59,000 ms gives
            // 0.
            final long remainingMinutes = TimeUnit.MILLISECONDS.toMinutes(jobTimeMs);
            Subscription it = AppUtils.getSettings().getCameraController().muteCamera(deviceId, (int) remainingMinutes).p().b(Schedulers.d()).a(new Action0() {
                @Override
                public final void call() {
                    jobFinished(jobParameters, false);
                }
            }, new Action1<Throwable>() {
                @Override
                public final void call(Throwable error) {
                    k.a.a_2.d(error, "Failed to mute camera");
                    // Network failures are retried, anything else is not.
                    if (error instanceof IOException) {
                        jobFinished(jobParameters, true);
                    } else {
                        jobFinished(jobParameters, false);
                    }
                }
            });
            // Stored after the subscription is created, so a stop arriving later can find and
            // dispose it.
            activeMuteJobs.put(MuteJobKeys.getMuteJobTag(jobParameters), it);
            return true;
        }
        return false;
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
