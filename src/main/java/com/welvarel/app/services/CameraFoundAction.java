/*
 * Rx callback that posts an alert notification through OwlrFirebaseMessagingService for each
 * discovered camera, built from the saved Context and RemoteMessage; the camera value itself is
 * not read.
 */
package com.welvarel.app.services;

import android.content.Context;

import com.welvarel.data.DiscoveredCamera;

import rx.functions.Action1;

public final class CameraFoundAction<T>
  implements Action1<DiscoveredCamera>
{
  final Context context;
  final com.google.firebase.messaging.RemoteMessage messagingHelper;
  
  public CameraFoundAction(Context paramContext, com.google.firebase.messaging.RemoteMessage paramMessage)
  {
    context = paramContext;
    messagingHelper = paramMessage;
  }
  
  @Override
  public final void call(DiscoveredCamera paramDiscoveredCamera)
  {
    OwlrFirebaseMessagingService.Companion.buildAlertNotification(context, messagingHelper);
  }
}
