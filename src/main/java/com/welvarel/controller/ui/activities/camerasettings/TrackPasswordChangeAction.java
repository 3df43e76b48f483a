/*
 * Shared completion callback that writes a Timber debug line; the password-change activity passes
 * INSTANCE as subscribe's success handler.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import rx.functions.Action0;

final class TrackPasswordChangeAction implements Action0 {
  public static final TrackPasswordChangeAction INSTANCE = new TrackPasswordChangeAction();

  @Override
  public final void call() {
    timber.log.Timber.d("Camera change password tracked");
  }
}
