/*
 * Builds two objects for injection. One is a ControllerPresenter driven by a DiscoveryStrategy
 * over the application, network state and hardware-address lookup. The other is a
 * FirebaseJobDispatcher backed by GooglePlayDriver. The module holds no fields, so every result
 * comes from the arguments alone.
 */
package app.di;

import android.app.Application;

import app.discovery.HardwareAddressFinder;
import app.discovery.NetworkStateManager;
import app.discovery.presenter.ControllerPresenter;
import app.discovery.client.DiscoveryClientBuilder;
import app.discovery.client.DiscoveryStrategy;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;

public final class AppModule2 {

    public final ControllerPresenter provideDiscoveryClient(Application application,
                                                      NetworkStateManager networkStateManager,
                                                      HardwareAddressFinder hardwareAddressFinder) {
        // The strategy is set on the builder before build(), so the built presenter carries it.
        ControllerPresenter.Builder builder = DiscoveryClientBuilder.builder();

        builder.discoveryStrategy(new DiscoveryStrategy(application,
                networkStateManager,
                hardwareAddressFinder));

        return builder.build();
    }

    public final FirebaseJobDispatcher provideJobDispatcher(Application application) {
        // The driver and the dispatcher are both tied to the given Application context.
        return new FirebaseJobDispatcher(new GooglePlayDriver(application));
    }
}
