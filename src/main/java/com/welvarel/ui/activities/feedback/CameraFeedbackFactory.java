/*
 * Dagger factory that exposes FeedBackModule's camera-feedback flag as a Boolean, with get()
 * boxing the primitive from the static helper.
 */
package com.welvarel.ui.activities.feedback;

public final class CameraFeedbackFactory implements dagger.internal.Factory<Boolean> {
  private final FeedBackModule module;

  public CameraFeedbackFactory(FeedBackModule module) {
    this.module = module;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Boolean get() {
    return provideCameraFeedback(module);
  }

  public static CameraFeedbackFactory create(FeedBackModule module) {
    return new CameraFeedbackFactory(module);
  }

  /**
   * No null check is needed because the module returns a primitive boolean.
   */
  public static boolean provideCameraFeedback(FeedBackModule instance) {
    return instance.provideCameraFeedback();
  }
}
