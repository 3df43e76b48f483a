/*
 * Shared error handler for deleting a camera from the settings screen; it only logs the throwable
 * at verbose level through Timber.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.functions.Action1;

final class CameraDeleteErrorAction<T> implements Action1<Throwable> {
   public static final CameraDeleteErrorAction instance = new CameraDeleteErrorAction();

   @Override
   public final void call(Throwable throwable) {
      timber.log.Timber.v(throwable, "Failed to delete camera from settings screen.");
   }
}
