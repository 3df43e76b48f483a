/*
 * Static setters that fill three non-private fields of a DiscoveredCameraPlayerStatusView: the
 * camera-and-features stream, the notification-channel list stream and the player overlay
 * controller. Each method writes its one field directly and does nothing else, so these must run
 * before the view reads those fields.
 */
package com.welvarel.controller.video.view;

import com.welvarel.data.NotificationChannel;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.ui.activities.player.VideoPlayerOverlayController;

import rx.Observable;

import java.util.List;

public final class DiscoveredCameraPlayerStatusViewMembersInjector {
  public static void injectStatusSource(DiscoveredCameraPlayerStatusView instance,
      Observable<CameraServiceManager.CameraAndFeaturesResult> statusSource) {
    instance.cameraObservable = statusSource;
  }

  public static void injectNotificationChannels(DiscoveredCameraPlayerStatusView instance,
      Observable<List<NotificationChannel>> notificationChannels) {
    instance.notificationsObservable = notificationChannels;
  }

  public static void injectPlayer(DiscoveredCameraPlayerStatusView instance,
      VideoPlayerOverlayController player) {
    instance.videoPlayerActivityOverlayController = player;
  }
}
