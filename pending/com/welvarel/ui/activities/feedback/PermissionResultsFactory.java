package com.welvarel.ui.activities.feedback;

import app.res.PermissionsRequestResult;

/**
 * Each get returns the module's stream unchanged, so every consumer sees the one stream the
 * activity publishes to.
 */
public final class PermissionResultsFactory implements c.c.e_2<j.w.b_2<PermissionsRequestResult>> {
  private final FeedBackModule module;

  public PermissionResultsFactory(FeedBackModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public j.w.b_2<PermissionsRequestResult> get() {
    return providePermissionResults(module);
  }

  public static PermissionResultsFactory create(FeedBackModule module) {
    return new PermissionResultsFactory(module);
  }

  public static j.w.b_2<PermissionsRequestResult> providePermissionResults(
      FeedBackModule instance) {
    j.w.b_2<PermissionsRequestResult> permissionResults = instance.providePermissionResults();
    // Fails fast if the module was built with a null stream; otherwise permission results would be
    // lost silently.
    c.c.h_2.a(permissionResults, "Cannot return null from a non-@Nullable @Provides method");
    return permissionResults;
  }
}
