/*
 * Fragment for the connected-camera setup screen; it builds its component from the activity's
 * CameraSetupComponent, attaches its presenter to the created view, and detaches it before the
 * view is destroyed.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;

public class ConnectedCameraFragment
    extends BaseFragment<ConnectedComponent, CameraSetupComponent> {

  /**
   * Set by ConnectedFragmentInjector.injectPresenter; it must be non-null before onViewCreated
   * runs.
   */
  CameraSuccessPresenter presenter;

  @Override protected ConnectedComponent createComponent(CameraSetupComponent deps) {
    return DialogInjector.builder()
        .setSetupModule(deps)
        .build();
  }

  @Override protected int getLayoutId() {
    return R.layout.setup_camera_connected_fragment;
  }

  @Override public void onDestroyView() {
    presenter.detach();
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    presenter.attach(view);
  }
}
