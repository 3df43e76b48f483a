/*
 * Supplies the FragmentManager to the graph by asking HomeActivityModule, which returns the
 * activity's support fragment manager; get and the static provideFragmentManager do the same work.
 */
package app.home.activity;

import androidx.fragment.app.FragmentManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class FragmentManagerModule_ProvideFragmentManagerFactory implements Factory<FragmentManager> {

  private final HomeActivityModule module;

  public FragmentManagerModule_ProvideFragmentManagerFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public FragmentManager get() {
    return provideFragmentManager(module);
  }

  public static FragmentManagerModule_ProvideFragmentManagerFactory create(HomeActivityModule module) {
    return new FragmentManagerModule_ProvideFragmentManagerFactory(module);
  }

  public static FragmentManager provideFragmentManager(HomeActivityModule instance) {
    FragmentManager provided = instance.getFragmentManager();
    // A null manager from the module fails here with a NullPointerException instead of reaching
    // the pager adapter that takes it.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
