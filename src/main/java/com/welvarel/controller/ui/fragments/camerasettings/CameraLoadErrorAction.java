/*
 * Shared error handler for loading the camera on the settings screen; the failure is only logged
 * at verbose level through Timber.
 */
package com.welvarel.controller.ui.fragments.camerasettings;

import rx.functions.Action1;

final class CameraLoadErrorAction<T> implements Action1<Throwable> {
   public static final CameraLoadErrorAction instance = new CameraLoadErrorAction();

   @Override
   public final void call(Throwable throwable) {
      timber.log.Timber.v(throwable, "Failed to get DiscoveredCamera");
   }
}
