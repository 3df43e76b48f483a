/*
 * Runs deferred camera setup for the home screen: as an Action0 it can be scheduled, and when
 * called it starts ConfigureCameraService and then registers the push token.
 */
package app.home.activity;

import android.content.Intent;

import com.welvarel.app.services.ConfigureCameraService;
import com.welvarel.app.services.OwlrFirebaseMessagingService;

public final class ConfigureCameraAction implements rx.functions.Action0 {
    final HomeActivity activity;
    @Override
    public final void call() {
        HomeActivity homeActivity = this.activity;
        Intent intent = new Intent(homeActivity, ConfigureCameraService.class);
        // startWakefulService takes a wake lock while starting the service, so the device stays
        // awake until the service begins work.
        androidx.legacy.content.WakefulBroadcastReceiver.startWakefulService(homeActivity, intent);
        OwlrFirebaseMessagingService.Companion.registerPushToken();
    }

    public ConfigureCameraAction(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
