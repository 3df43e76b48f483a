/*
 * Turns an AnalyticsComponent into an AnalyticsTracker through
 * ServiceModule.provideServiceBinding. get() reads the component provider on every call and caches
 * nothing, and AppComponentImpl's tracker accessors also call the static method directly. A null
 * tracker from the module raises a NullPointerException with a fixed message.
 */
package app.di;

import app.analytics.AnalyticsComponent;
import app.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceBindingFactory implements Factory<AnalyticsTracker> {
  private final ServiceModule module;

  private final Provider<AnalyticsComponent> componentProvider;

  public ServiceBindingFactory(ServiceModule module, Provider<AnalyticsComponent> componentProvider) {
    this.module = module;
    this.componentProvider = componentProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideServiceBinding(module, componentProvider.get());
  }

  public static ServiceBindingFactory create(ServiceModule module,
      Provider<AnalyticsComponent> componentProvider) {
    return new ServiceBindingFactory(module, componentProvider);
  }

  public static AnalyticsTracker provideServiceBinding(ServiceModule instance,
      AnalyticsComponent component) {
    return Preconditions.checkNotNull(instance.provideServiceBinding(component), "Cannot return null from a non-@Nullable @Provides method");
  }
}
