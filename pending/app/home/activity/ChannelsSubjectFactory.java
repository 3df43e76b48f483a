package app.home.activity;

import app.res.PermissionsRequestResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class ChannelsSubjectFactory implements Factory<j.w.b_2<PermissionsRequestResult>> {

  private final HomeActivityModule module;

  public ChannelsSubjectFactory(HomeActivityModule module) {
    this.module = module;
  }

  @Override
  public j.w.b_2<PermissionsRequestResult> get() {
    return provideChannelsSubject(module);
  }

  public static ChannelsSubjectFactory create(HomeActivityModule module) {
    return new ChannelsSubjectFactory(module);
  }

  public static j.w.b_2<PermissionsRequestResult> provideChannelsSubject(HomeActivityModule instance) {
    j.w.b_2<PermissionsRequestResult> provided = instance.getPermissionResults();
    // Throws if the module was built without a stream.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }
}
