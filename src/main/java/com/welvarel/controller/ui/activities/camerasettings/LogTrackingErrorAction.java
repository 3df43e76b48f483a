/*
 * Shared error callback that logs the throwable through Timber at error level; the password-change
 * activity passes INSTANCE to subscribe.
 */
package com.welvarel.controller.ui.activities.camerasettings;

import rx.functions.Action1;

final class LogTrackingErrorAction<T> implements Action1<Throwable> {
  public static final LogTrackingErrorAction INSTANCE = new LogTrackingErrorAction();

  @Override
  public final void call(Throwable error) {
    timber.log.Timber.e(error, "Unable to get DiscoveredCamera for analytics tracking");
  }
}
