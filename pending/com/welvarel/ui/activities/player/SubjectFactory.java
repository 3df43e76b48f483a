package com.welvarel.ui.activities.player;

import app.res.PermissionsRequestResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the permissions-result subject handed to the module, with a non-null check on each get.
 */
public final class SubjectFactory implements Factory<j.w.b_2<PermissionsRequestResult>> {
  private final VideoPlayerModule module;

  public SubjectFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public j.w.b_2<PermissionsRequestResult> get() {
    return provideSubject(module);
  }

  public static SubjectFactory create(VideoPlayerModule module) {
    return new SubjectFactory(module);
  }

  public static j.w.b_2<PermissionsRequestResult> provideSubject(VideoPlayerModule module) {
    return Preconditions.checkNotNull(module.getSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
