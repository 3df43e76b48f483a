/*
 * Factory that Dagger calls to obtain a ChannelController. get() wraps both presenter providers in
 * DoubleCheck.lazy and lets the ChannelModule choose between them. The module calls get() on only
 * one Lazy, so only the chosen presenter is built and the other provider is never asked.
 */
package app.cameras.list;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dagger.Lazy;

import javax.inject.Provider;

public final class ChannelControllerProvider implements Factory<ChannelController> {

    private final ChannelModule module;
    private final Provider<DiscoverPresenter> discoveryProvider;
    private final Provider<FavouritesPresenter> favouriteProvider;

    public ChannelControllerProvider(ChannelModule module,
                                     Provider<DiscoverPresenter> discoveryProvider,
                                     Provider<FavouritesPresenter> favouriteProvider) {
        this.module = module;
        this.discoveryProvider = discoveryProvider;
        this.favouriteProvider = favouriteProvider;
    }

    public static ChannelControllerProvider create(ChannelModule module,
                                                   Provider<DiscoverPresenter> discoveryProvider,
                                                   Provider<FavouritesPresenter> favouriteProvider) {
        return new ChannelControllerProvider(module, discoveryProvider, favouriteProvider);
    }

    @Override
    public ChannelController get() {
        // A fresh pair of Lazy wrappers is made on each call, so whether each get() yields a new
        // controller depends on the providers' own scoping.
        return proxyProvideController(
                module,
                DoubleCheck.lazy(discoveryProvider),
                DoubleCheck.lazy(favouriteProvider));
    }

    public static ChannelController proxyProvideController( ChannelModule instance, Lazy<DiscoverPresenter> discovery,  Lazy<FavouritesPresenter> favourite) {
        // A null from the module becomes a NullPointerException with this message instead of a
        // null controller.
        return (ChannelController) Preconditions.checkNotNull(
                instance.provideController(discovery, favourite),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
