// Stand-in for Firebase JobDispatcher: JobService, the app's service that runs jobs. GooglePlayDriver
// makes the instance itself (no binding), gives it the application context as its base context, calls
// onCreate, then onStartJob on the main thread; the service answers through jobFinished (from any
// thread), and is destroyed once it has no job left running.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    private GooglePlayDriver driver;

    void attach(Context base, GooglePlayDriver driver) {
        attachBaseContext(base);
        this.driver = driver;
    }

    /** Starts the job; true while work goes on in the background (jobFinished follows), false when done. */
    public abstract boolean onStartJob(JobParameters job);

    /** The job is stopped before it finished; true to have it run again. */
    public abstract boolean onStopJob(JobParameters job);

    public final void jobFinished(JobParameters job, boolean needsReschedule) {
        if (driver != null) {
            driver.jobFinished(job, needsReschedule);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because jobs reach this service through attach and the driver, not through
        // a binding as in the library.
        return null;
    }
}
