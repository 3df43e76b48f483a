/*
 * Hosts the remote address screen. It inflates the remote address layout and builds a
 * RemoteAddressComponent from the parent setup component. The HostPortFragment presenter is
 * attached after the view is created and detached before the view is destroyed.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import ui.fragment.BaseFragment;

public class RemoteAddressFragment  extends BaseFragment<RemoteAddressComponent, CameraSetupComponent> {
    /**
     * Used in both lifecycle methods, so it has to be assigned before onViewCreated.
     */
    HostPortFragment remoteAddressPresenter;

  @Override public void onDestroyView() {
    remoteAddressPresenter.detach();
    super.onDestroyView();
  }

  @Override protected int getLayoutId() {
    return  R.layout.setup_camera_remote_address_fragment;
  }

    @Override
    protected RemoteAddressComponent createComponent(CameraSetupComponent parentComponent) {
        return CameraSetupInjector.builder().setSetupModule(parentComponent).build();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        remoteAddressPresenter.attach(getView());
    }
}
