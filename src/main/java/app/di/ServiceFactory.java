/*
 * Produces the AnalyticsComponent by reading the application and a component builder, then passing
 * both to ServiceModule.provideServiceComponent. Each get() reads both providers again and builds
 * again; sharing comes only from the DoubleCheck wrapper that AppComponentImpl puts around it.
 */
package app.di;

import android.app.Application;

import app.analytics.AnalyticsComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<AnalyticsComponent> {
  private final ServiceModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<AnalyticsComponent.AnalyticsComponentBuilder> builderProvider;

  public ServiceFactory(ServiceModule module, Provider<Application> applicationProvider,
      Provider<AnalyticsComponent.AnalyticsComponentBuilder> builderProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public AnalyticsComponent get() {
    return provideServiceComponent(module, applicationProvider.get(), builderProvider.get());
  }

  public static ServiceFactory create(ServiceModule module,
      Provider<Application> applicationProvider,
      Provider<AnalyticsComponent.AnalyticsComponentBuilder> builderProvider) {
    return new ServiceFactory(module, applicationProvider, builderProvider);
  }

  public static AnalyticsComponent provideServiceComponent(ServiceModule instance,
      Application application, AnalyticsComponent.AnalyticsComponentBuilder builder) {
    // A null component from the module raises a NullPointerException with this message instead of
    // being returned.
    return Preconditions.checkNotNull(instance.provideServiceComponent(application, builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
