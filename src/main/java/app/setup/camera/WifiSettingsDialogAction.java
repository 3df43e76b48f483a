/*
 * Kotlin Function1 used as a dialog button action. invoke casts its argument to Dialog and asks
 * the presenter's navigator to open the Wi-Fi settings, then returns Unit. The dialog is neither
 * used nor dismissed here.
 */
package app.setup.camera;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class WifiSettingsDialogAction extends Lambda implements Function1 {
    public WifiSettingsDialogAction(CameraAddressPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }

    @Override
    public Object invoke(Object o) {
        onSettingsClicked((Dialog) o);
        return Unit.INSTANCE;
    }

    public final void onSettingsClicked(Dialog dialog) {
        CameraAddressPresenter.getNavigationController(presenter).openWifiSettings();
    }
    /**
     * Used only to reach the navigator through CameraAddressPresenter's static accessor.
     */
    final CameraAddressPresenter presenter;
}
