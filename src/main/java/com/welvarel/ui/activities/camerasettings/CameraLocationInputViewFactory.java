/*
 * Stateless factory: create() hands back one shared instance, whose get() builds a new
 * CameraLocationInputView on every call.
 */
package com.welvarel.ui.activities.camerasettings;

import dagger.internal.Factory;

public final class CameraLocationInputViewFactory implements Factory<CameraLocationInputView> {
  private static final CameraLocationInputViewFactory INSTANCE = new CameraLocationInputViewFactory();

  @Override
  public CameraLocationInputView get() {
    return new CameraLocationInputView();
  }

  public static CameraLocationInputViewFactory create() {
    return INSTANCE;
  }
}
