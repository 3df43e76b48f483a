/*
 * Supplies trackers: provideTracker builds a new DefaultAnalyticsTracker around the stored
 * Application on every call, so no instance is shared.
 */
package app.analytics;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsModule {

  private final Application application;

  public AnalyticsModule(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    this.application = application;
  }

  public final AnalyticsTracker provideTracker() {
    return new DefaultAnalyticsTracker(application);
  }
}
