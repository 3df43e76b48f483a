/*
 * Fragment for the remote-access setup screen; it builds its component from the activity's
 * CameraSetupComponent, attaches its presenter to the view, and detaches it before the view is
 * destroyed.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;

import ui.fragment.BaseFragment;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;

public class RemoteCameraFragment
    extends BaseFragment<RemoteFragmentComponent, CameraSetupComponent> {

  RemoteAccessPresenter presenter;

  @Override protected RemoteFragmentComponent createComponent(CameraSetupComponent deps) {
    // Fully qualified because this is the builder type in this package, not the imported
    // dependency type with the same simple name.
    return app.setup.camera.CameraSetupComponent.builder()
        .setComponent(deps)
        .build();
  }

  @Override protected int getLayoutId() {
    return R.layout.setup_camera_remote_fragment;
  }

  @Override public void onDestroyView() {
    presenter.detach();
    super.onDestroyView();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.attach(getView());
  }
}
