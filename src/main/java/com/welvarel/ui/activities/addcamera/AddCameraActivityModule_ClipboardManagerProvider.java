/*
 * Serves the module's clipboard binding: get calls provideClipboardManager on the module for every
 * request, so each request repeats the system-service lookup.
 */
package com.welvarel.ui.activities.addcamera;

import android.content.ClipboardManager;

import dagger.internal.Factory;

/**
 * The clipboard may be missing (null); AddCameraPresenter then skips the paste.
 */
public final class AddCameraActivityModule_ClipboardManagerProvider implements Factory<ClipboardManager> {
  private final AddCameraActivityModule module;

  public AddCameraActivityModule_ClipboardManagerProvider(AddCameraActivityModule module) {
    this.module = module;
  }

  @Override
  public ClipboardManager get() {
    return provideClipboardManager(module);
  }

  public static AddCameraActivityModule_ClipboardManagerProvider create(AddCameraActivityModule module) {
    return new AddCameraActivityModule_ClipboardManagerProvider(module);
  }

  public static ClipboardManager provideClipboardManager(AddCameraActivityModule instance) {
    // Unlike the activity binding, no null check happens here, so a null clipboard is passed
    // straight through to the presenter.
    return instance.provideClipboardManager();
  }
}
