/*
 * Exposes the permission-result subject held by HomeActivityModule to the graph, so every part
 * that subscribes shares the one subject the activity emits on.
 */
package app.home.activity;

import app.res.PermissionsRequestResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ChannelsSubjectFactory implements Factory<rx.subjects.PublishSubject<PermissionsRequestResult>> {

  private final HomeActivityModule module;

  public ChannelsSubjectFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public rx.subjects.PublishSubject<PermissionsRequestResult> get() {
    return provideChannelsSubject(module);
  }

  public static ChannelsSubjectFactory create(HomeActivityModule module) {
    return new ChannelsSubjectFactory(module);
  }

  public static rx.subjects.PublishSubject<PermissionsRequestResult> provideChannelsSubject(HomeActivityModule instance) {
    rx.subjects.PublishSubject<PermissionsRequestResult> provided = instance.getPermissionResults();
    // A null subject from the module stops here with a NullPointerException instead of reaching
    // subscribers.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
