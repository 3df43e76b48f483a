/*
 * Supplies the home screen's Activity to the injection graph by reading it from
 * HomeActivityModule; get delegates to the static provideActivity, which rejects a null result.
 */
package app.home.activity;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ActivityModule_ProvideActivityFactory implements Factory<Activity> {

  private final HomeActivityModule module;

  public ActivityModule_ProvideActivityFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public Activity get() {
    return provideActivity(module);
  }

  public static ActivityModule_ProvideActivityFactory create(HomeActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  public static Activity provideActivity(HomeActivityModule instance) {
    Activity provided = instance.getActivity();
    // A null activity from the module fails here with a NullPointerException carrying this
    // message, instead of reaching the factories that depend on it.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
