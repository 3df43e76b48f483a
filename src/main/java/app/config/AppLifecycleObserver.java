/*
 * Counts started activities to tell when the app enters and leaves the foreground. When the count
 * leaves zero, it registers a connectivity receiver and tells the AppRating listener the app
 * started. When the count falls back to zero, it saves the last-used time, tells the listener the
 * app closed and unregisters that receiver. Only the started and stopped callbacks do any work.
 */
package app.config;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import app.preferences.OwlrPreferences;
import app.receiver.ActionReceiver;

import timber.log.Timber;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

  private final Application application;
  private final OwlrPreferences preferenceManager;
  /**
   * Number of activities started but not yet stopped; zero means none is started.
   */
  private final AtomicInteger startedCount = new AtomicInteger();

  private BroadcastReceiver connectivityReceiver;
  private AppRating listener;

  public AppLifecycleObserver(
      Application application,
      OwlrPreferences preferenceManager,
      AppRating listener
  ) {

    this.application = application;
    this.preferenceManager = preferenceManager;
    this.listener = listener;
  }

  @Override public void onActivityStarted(Activity activity) {
    // getAndIncrement returns the value before the increment, so 0 marks the first start: A starts
    // (0 to 1, app started), then B starts (1 to 2, nothing happens).
    int count = startedCount.getAndIncrement();
    Timber.d("ActivityLifeCycle: count: %d, started %s ", count, activity.getClass().getName());
    if (count == 0) {
      registerConnectivityReceiver();
      listener.onAppStarted();
    }
  }

  @Override public void onActivityResumed(Activity activity) {

  }

  @Override public void onActivityStopped(Activity activity) {
    Timber.d("ActivityLifeCycle: count: %d, stopped %s ", startedCount.getAndDecrement(), activity.getClass().getName());
    // The session ends when the count reaches zero: B stops (2 to 1), then A stops (1 to 0).
    // Resetting to 0 keeps an unmatched stop from leaving -1, which would make the next first
    // start see -1 and skip its start handling.
    if (startedCount.get() <= 0) {
      startedCount.set(0);
      preferenceManager.saveLastUsedTime();
      listener.onAppClosed();
      unregisterConnectivityReceiver();
    }
  }

  @Override public void onActivityPaused(Activity activity) {

  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override public void onActivityDestroyed(Activity activity) {

  }

  void registerConnectivityReceiver() {
    // A new receiver is made on each first start, and unregister removes the latest one; the zero
    // crossings keep register and unregister alternating.
    connectivityReceiver = new ActionReceiver();
    application.registerReceiver(
        connectivityReceiver,
        new IntentFilter(CONNECTIVITY_ACTION)
    );
  }

  void unregisterConnectivityReceiver() {
    application.unregisterReceiver(connectivityReceiver);
  }

}
