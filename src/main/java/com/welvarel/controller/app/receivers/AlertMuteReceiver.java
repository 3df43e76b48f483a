/*
 * Handles a mute action for a camera alert. When the broadcast carries a valid notification ID and
 * device ID, it cancels the shown alert for that device and hands the broadcast's extras to a
 * one-shot background job. The job dispatcher is reached through a shared static lazy holder, so
 * it is fetched from the controller component only on first use. Scheduling stamps the extras with
 * the current UTC time, which the job later combines with the mute minutes to work out how much
 * mute time is left.
 */
package com.welvarel.controller.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.welvarel.app.services.OwlrFirebaseMessagingService;
import com.welvarel.controller.app.service.OwlrJobService;

import java.util.Calendar;
import java.util.TimeZone;

import timber.log.Timber;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AlertMuteReceiver extends BroadcastReceiver {

    /**
     * Kotlin's default lazy is synchronized, so the provider runs once and every later access
     * returns the same dispatcher.
     */
    private static final Lazy dispatcherLazy = LazyKt.lazy(JobDispatcherProvider.INSTANCE);
    public static final Companion COMPANION = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing ID extras default to -1 so the check below can reject them; a missing mute time
        // defaults to 0.
        int notificationId = intent.getIntExtra("com.welvarel.EXTRA_NOTIFICATION_ID", -1);
        long deviceId = intent.getLongExtra("com.welvarel.EXTRA_DEVICE_ID", -1);
        int minuteToMute = intent.getIntExtra("com.welvarel.EXTRA_MUTE_TIME", 0);
        Timber.v("Mute Camera Notification ID: " + notificationId + " DeviceID: " + deviceId + " For: " + minuteToMute);
        // Both IDs must be present, otherwise the broadcast is only logged. A mute time of 0 still
        // schedules the job, which then finds no time left and ends at once.
        if (notificationId >= 0 && deviceId >= 0) {
            OwlrFirebaseMessagingService.Companion companion = OwlrFirebaseMessagingService.Companion;
            companion.cancelAlert(context, deviceId);
            Bundle extras = intent.getExtras();
            // Without extras the alert is still cancelled, but no mute job is scheduled.
            if (extras != null) {
                Companion companion2 = COMPANION;
                companion2.scheduleMuteJob(extras);
            }
        }
    }

    /**
     * Returns the Lazy holder itself; callers unwrap it with getValue, as getJobDispatcher does.
     */
    public static final Lazy getDispatcher() {
        return dispatcherLazy;
    }

    public static final class Companion {
        private Companion() {
        }

        public final FirebaseJobDispatcher getJobDispatcher() {
            Lazy dispatcher = AlertMuteReceiver.getDispatcher();
            return (FirebaseJobDispatcher) dispatcher.getValue();
        }

        /**
         * The given bundle is changed in place: a creation_time_utc entry is added before it
         * becomes the job's extras.
         */
        public final void scheduleMuteJob(Bundle extras) {
            Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // The creation time lets the job work out how much of the mute time is left.
            extras.putLong("creation_time_utc", now.getTimeInMillis());
            Job.Builder builder = getJobDispatcher().newJobBuilder();
            builder.setService(OwlrJobService.class);
            builder.setTag("mute-job");
            builder.setRecurring(false);
            // With replaceCurrent off, a job already pending under the same tag is kept rather
            // than replaced by this one.
            builder.setReplaceCurrent(false);
            builder.setRetryStrategy(RetryStrategy.DEFAULT_LINEAR);
            builder.setLifetime(2);
            builder.setConstraints(new int[]{2});
            builder.setTrigger(Trigger.NOW);
            builder.setExtras(extras);
            Job job = builder.build();
            // mustSchedule throws instead of returning a failure code when the job cannot be
            // scheduled.
            AlertMuteReceiver.COMPANION.getJobDispatcher().mustSchedule(job);
        }
    }

}
