/*
 * A combiner that keeps only the camera from a camera-and-features result and pairs it with the
 * notification channel list, discarding the rest of the result.
 */
package com.welvarel.controller.video.view

import com.welvarel.data.DiscoveredCamera
import com.welvarel.data.NotificationChannel
import com.welvarel.io.managers.CameraServiceManager
import rx.functions.Func2

typealias CameraMessagingPair =  Pair<DiscoveredCamera, List<NotificationChannel>>

internal object CameraChannelsZipper : Func2<CameraServiceManager.CameraAndFeaturesResult, List<NotificationChannel>, CameraMessagingPair> {

  override fun call(result: CameraServiceManager.CameraAndFeaturesResult, channels: List<NotificationChannel>) =  result.camera to channels
}
