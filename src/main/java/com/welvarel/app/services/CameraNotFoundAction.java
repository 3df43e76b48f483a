/*
 * Rx error callback that logs through Timber.e which camera lookup failed; for cameraId 42 it logs
 * "Failed to find Camera with DeviceId: 42", without the Throwable.
 */
package com.welvarel.app.services;

import rx.functions.Action1;

import timber.log.Timber;

public final class CameraNotFoundAction<T>
  implements Action1<Throwable>
{
  final long cameraId;
  
  public CameraNotFoundAction(long paramLong)
  {
    cameraId = paramLong;
  }
  
  @Override
  public final void call(Throwable paramThrowable)
  {
    StringBuilder message = new StringBuilder();
    message.append("Failed to find Camera with DeviceId: ");
    message.append(cameraId);
    Timber.e(message.toString());
  }
}
