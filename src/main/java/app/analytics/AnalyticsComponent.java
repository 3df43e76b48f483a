/*
 * Exposes an AnalyticsTracker; instances come from the nested builder, which takes an
 * AnalyticsModule before build().
 */
package app.analytics;

public interface AnalyticsComponent {

  AnalyticsTracker getTracker();

  interface AnalyticsComponentBuilder {

    AnalyticsComponentBuilder analyticsModule(AnalyticsModule analyticsModule);

    AnalyticsComponent build();
  }
}
