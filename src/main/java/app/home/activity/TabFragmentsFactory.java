/*
 * Supplies the TabFragmentProvider for the home tabs, letting HomeActivityModule choose between
 * its own provider and ChannelTabFragments.
 */
package app.home.activity;

import dagger.Lazy;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class TabFragmentsFactory implements Factory<TabFragmentProvider> {

  private final HomeActivityModule module;
  private final Provider<ChannelTabFragments> fragmentsProvider;

  public TabFragmentsFactory(
      HomeActivityModule module,
      Provider<ChannelTabFragments> fragmentsProvider) {
    this.module = module;
    this.fragmentsProvider = fragmentsProvider;
  }

  @Override
  public TabFragmentProvider get() {
    // Wrapping the provider in DoubleCheck.lazy means ChannelTabFragments is created only if the
    // module calls get on it, which it does only when it has no provider of its own.
    return provideTabFragments(module, DoubleCheck.lazy(fragmentsProvider));
  }

  public static TabFragmentsFactory create(
      HomeActivityModule module, Provider<ChannelTabFragments> fragmentsProvider) {
    return new TabFragmentsFactory(module, fragmentsProvider);
  }

  public static TabFragmentProvider provideTabFragments(HomeActivityModule instance, Lazy<ChannelTabFragments> defaultFragments) {
    TabFragmentProvider provided = instance.provideTabFragments(defaultFragments);
    // Null from the module fails here with a NullPointerException.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
