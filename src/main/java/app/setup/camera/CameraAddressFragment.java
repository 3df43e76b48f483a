/*
 * Hosts the screen where a camera's address is typed in. It inflates the address layout and builds
 * its child component from the parent setup component. The presenter is attached once the view
 * exists and detached before the view is torn down.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import ui.fragment.BaseFragment;

public class CameraAddressFragment extends BaseFragment<CameraSetupFragmentComponent, CameraSetupComponent> {

  /**
   * Assigned by CameraAddressFragmentInjector.injectPresenter, and both lifecycle methods below
   * use it, so it has to be set before onViewCreated runs.
   */
  CameraAddressPresenter addressPresenter;

    @Override protected CameraSetupFragmentComponent createComponent(CameraSetupComponent parentComponent) {
        return ConnectedSetupComponent.builder()
                .setActivity(parentComponent)
                .build();
    }

      @Override public void onDestroyView() {
        addressPresenter.detach();
        super.onDestroyView();
      }

      @Override protected int getLayoutId() {
        return R.layout.setup_camera_address_fragment;
    }

      @Override
      public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addressPresenter.attach(getView());
      }
}
