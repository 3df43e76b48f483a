/*
 * Wraps the application in a new AnalyticsModule to build the analytics component, and reads the
 * tracker from an already built component.
 */
package app.di;

import android.app.Application;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsModule;
import app.analytics.AnalyticsTracker;

public final class ServiceModule {

  public AnalyticsComponent provideServiceComponent(Application application,
      AnalyticsComponent.AnalyticsComponentBuilder builder) {
    return builder.analyticsModule(new AnalyticsModule(application)).build();
  }

  public AnalyticsTracker provideServiceBinding(AnalyticsComponent builder) {
    return builder.getTracker();
  }
}
