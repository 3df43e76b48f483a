/*
 * Dagger factory that returns the permission-result subject held by FeedBackModule, so consumers
 * receive the same stream FeedBackActivity feeds through onNext.
 */
package com.welvarel.ui.activities.feedback;

import app.res.PermissionsRequestResult;

public final class PermissionResultsFactory implements dagger.internal.Factory<rx.subjects.PublishSubject<PermissionsRequestResult>> {
  private final FeedBackModule module;

  public PermissionResultsFactory(FeedBackModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public rx.subjects.PublishSubject<PermissionsRequestResult> get() {
    // Does no caching itself; each call returns what the module holds in its final field.
    return providePermissionResults(module);
  }

  public static PermissionResultsFactory create(FeedBackModule module) {
    return new PermissionResultsFactory(module);
  }

  public static rx.subjects.PublishSubject<PermissionsRequestResult> providePermissionResults(
      FeedBackModule instance) {
    rx.subjects.PublishSubject<PermissionsRequestResult> permissionResults = instance.providePermissionResults();
    // A null subject fails here with NullPointerException rather than reaching consumers.
    dagger.internal.Preconditions.checkNotNull(permissionResults, "Cannot return null from a non-@Nullable @Provides method");
    return permissionResults;
  }
}
