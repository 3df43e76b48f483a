/*
 * Supplies the HomeActivityExtras that HomeActivity built from its intent, by reading them back
 * out of HomeActivityModule.
 */
package app.home.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class HomeActivityExtrasFactory implements Factory<HomeActivity.HomeActivityExtras> {

  private final HomeActivityModule module;

  public HomeActivityExtrasFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public HomeActivity.HomeActivityExtras get() {
    return provideExtras(module);
  }

  public static HomeActivityExtrasFactory create(HomeActivityModule module) {
    return new HomeActivityExtrasFactory(module);
  }

  public static HomeActivity.HomeActivityExtras provideExtras(HomeActivityModule instance) {
    HomeActivity.HomeActivityExtras provided = instance.getExtras();
    // Null extras from the module stop here with a NullPointerException; HomeTabController, which
    // takes these extras, would otherwise reject them in its own constructor.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
