/*
 * Supplies the module's PublishSubject of PermissionsRequestResult. get() and provideSubject both
 * return module.getSubject() and throw if it is null. Since the module keeps one subject, every
 * call yields that same subject.
 */
package com.welvarel.ui.activities.player;

import app.res.PermissionsRequestResult;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubjectFactory implements Factory<rx.subjects.PublishSubject<PermissionsRequestResult>> {
  private final VideoPlayerModule module;

  public SubjectFactory(VideoPlayerModule module) {
    this.module = module;
  }

  @Override
  public rx.subjects.PublishSubject<PermissionsRequestResult> get() {
    return provideSubject(module);
  }

  public static SubjectFactory create(VideoPlayerModule module) {
    return new SubjectFactory(module);
  }

  public static rx.subjects.PublishSubject<PermissionsRequestResult> provideSubject(VideoPlayerModule module) {
    // The subject is passed into SnapshotButtonControllerFactory by the activity component.
    return Preconditions.checkNotNull(module.getSubject(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
