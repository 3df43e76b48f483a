package app.di;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;

/**
 * Provider that asks the given component for its tracker on each get(); no caching here.
 */
public final class ServiceBindingFactory implements c.c.e_2<AnalyticsTracker> {
  private final ServiceModule module;

  private final e.a.a_2<AnalyticsComponent> componentProvider;

  public ServiceBindingFactory(ServiceModule module, e.a.a_2<AnalyticsComponent> componentProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideServiceBinding(module, componentProvider.get());
  }

  public static ServiceBindingFactory create(ServiceModule module,
      e.a.a_2<AnalyticsComponent> componentProvider) {
    return new ServiceBindingFactory(module, componentProvider);
  }

  public static AnalyticsTracker provideServiceBinding(ServiceModule instance,
      AnalyticsComponent component) {
    // A null tracker from the module fails here with this message.
    return c.c.h_2.a(instance.provideServiceBinding(component), "Cannot return null from a non-@Nullable @Provides method");
  }
}
