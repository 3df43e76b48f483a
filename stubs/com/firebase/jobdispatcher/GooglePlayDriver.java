// Stand-in for Firebase JobDispatcher: GooglePlayDriver, here the scheduler itself, in this process. A
// job is run on the main looper at once (Trigger.NOW), through a Handler: the job's JobService class is
// made by reflection (one instance while it has jobs running), onStartJob is called with the job's tag
// and extras, and jobFinished(job, true) runs it again after the retry strategy's backoff. A job whose
// tag is already waiting is dropped unless it replaces the waiting one. Jobs do not outlive the process.
package com.firebase.jobdispatcher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Google Play services never sees these jobs, unlike with the library's GooglePlayDriver; this
 * driver starts each job itself, whatever its trigger or constraints.
 */
public final class GooglePlayDriver implements Driver {
    private static final String TAG = "FJD.GooglePlayDriver";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Jobs waiting to run, by tag. */
    private final Map<String, Pending> waiting = new HashMap<>();
    /** Jobs started and not finished, with the number of failed tries before this one. */
    private final Map<JobParameters, Integer> running = new IdentityHashMap<>();
    private final Map<Class<? extends JobService>, JobService> services = new HashMap<>();

    public GooglePlayDriver(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public int schedule(Job job) {
        synchronized (this) {
            Pending current = waiting.get(job.getTag());
            if (current != null) {
                if (!job.shouldReplaceCurrent()) {
                    Log.d(TAG, "A job tagged " + job.getTag() + " is already waiting; keeping it");
                    return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
                }
                handler.removeCallbacks(current);
                waiting.remove(job.getTag());
            }
            enqueue(job, 0, 0);
        }
        return FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS;
    }

    private void enqueue(Job job, int failures, long delayMillis) {
        Pending pending = new Pending(job, failures);
        waiting.put(job.getTag(), pending);
        Log.d(TAG, "Scheduled " + job + " to run in " + delayMillis + " ms");
        handler.postDelayed(pending, delayMillis);
    }

    /** Runs on the main looper. */
    private void start(Pending pending) {
        Job job = pending.job;
        JobService service;
        synchronized (this) {
            if (waiting.get(job.getTag()) == pending) {
                waiting.remove(job.getTag());
            }
            service = services.get(job.getService());
            if (service == null) {
                try {
                    // No manifest entry is checked and nothing is bound, where Google Play
                    // services binds the service the app declares.
                    service = job.getService().getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "Could not create " + job.getService().getName(), e);
                    return;
                }
                service.attach(context, this);
                services.put(job.getService(), service);
                service.onCreate();
            }
            running.put(job, pending.failures);
        }
        Log.d(TAG, "Starting " + job);
        // onStopJob is never called here, so a started job is not stopped early, as the library
        // does when its constraints stop holding.
        boolean moreWork = service.onStartJob(job);
        if (!moreWork) {
            finish(job, false);
        }
    }

    void jobFinished(final JobParameters job, final boolean needsReschedule) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                finish(job, needsReschedule);
            }
        });
    }

    /** Runs on the main looper. */
    private void finish(JobParameters params, boolean needsReschedule) {
        JobService toDestroy = null;
        synchronized (this) {
            Integer failures = running.remove(params);
            if (failures == null) {
                return;
            }
            Job job = (Job) params;
            Log.d(TAG, "Finished " + job.getTag() + (needsReschedule ? ", to be retried" : ""));
            // Only a retry puts the job back; a recurring job does not run again here, unlike in
            // the library, where it repeats by its trigger.
            if (needsReschedule) {
                int tries = failures + 1;
                enqueue(job, tries, job.getRetryStrategy().backoffSeconds(tries) * 1000L);
            }
            boolean serviceBusy = false;
            for (JobParameters other : running.keySet()) {
                if (((Job) other).getService() == job.getService()) {
                    serviceBusy = true;
                    break;
                }
            }
            if (!serviceBusy) {
                toDestroy = services.remove(job.getService());
            }
        }
        if (toDestroy != null) {
            toDestroy.onDestroy();
        }
    }

    private final class Pending implements Runnable {
        final Job job;
        final int failures;

        Pending(Job job, int failures) {
            this.job = job;
            this.failures = failures;
        }

        @Override
        public void run() {
            start(this);
        }
    }
}
