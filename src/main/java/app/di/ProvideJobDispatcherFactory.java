/*
 * Supplies the FirebaseJobDispatcher from AppModule2.provideJobDispatcher. get() resolves the
 * Application provider on each call and hands it to the static proxy. The proxy throws a
 * NullPointerException with the stated message if the module returns null. Nothing is cached, so
 * each get() builds a new dispatcher.
 */
package app.di;

import android.app.Application;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideJobDispatcherFactory implements Factory<FirebaseJobDispatcher> {
    private final AppModule2 module;

    private final Provider<Application> application;

    public ProvideJobDispatcherFactory(AppModule2 module, Provider<Application> application) {
        this.module = module;
        this.application = application;
    }

    public static ProvideJobDispatcherFactory create(AppModule2 module, Provider<Application> application) {
        return new ProvideJobDispatcherFactory(module, application);
    }

    public static FirebaseJobDispatcher provideJobDispatcherProxy(AppModule2 instance, Application application) {
        return Preconditions.checkNotNull(instance.provideJobDispatcher(application), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseJobDispatcher get() {
        return provideJobDispatcherProxy(module, application.get());
    }
}
