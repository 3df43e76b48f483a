/*
 * Maps a camera result to a stream of notification channels, looked up by the camera's Owlr camera
 * id through the CameraServiceManager given at construction.
 */
package com.welvarel.controller.ui.activities.player;

import com.welvarel.data.NotificationChannel;
import com.welvarel.io.managers.CameraServiceManager;
import com.welvarel.io.managers.CameraServiceManager.CameraAndFeaturesResult;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class NotificationChannelsFunc implements Func1<CameraAndFeaturesResult, Observable<List<NotificationChannel>>> {

        @Override
        public Observable<List<NotificationChannel>> call(CameraAndFeaturesResult result) {
            CameraServiceManager manager = dataManager;
            Long id = result.getCamera().getOwlrCameraId();
            // A null id throws NullPointerException. In PlayerModule's pipeline, OwlrCameraFilter
            // removes results with a null id before they reach this function.
            if (id == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }

            return manager.findNotificationChannelsWithDefaults(id.longValue(), null, true);
        }


    final  CameraServiceManager dataManager;

    NotificationChannelsFunc(CameraServiceManager dataManager) {
        this.dataManager = dataManager;
    }
}
