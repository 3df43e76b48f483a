/*
 * Hosts the camera naming screen. It inflates the name layout and builds its component from the
 * parent setup component. The CameraNameFragment presenter is attached once the view exists and
 * detached before the view goes away.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;

import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import ui.fragment.BaseFragment;

public class CameraNameFragment2 extends BaseFragment<FragmentComponent, CameraSetupComponent> {
  /**
   * Used in both lifecycle methods, so it has to be assigned before onViewCreated.
   */
  CameraNameFragment namePresenter;

  @Override public void onDestroyView() {
    namePresenter.detach();
    super.onDestroyView();
  }

  @Override protected int getLayoutId() {
    return R.layout.setup_camera_name_fragment;
  }



  @Override
  protected FragmentComponent createComponent(CameraSetupComponent parentComponent) {
    return ViewInjector.builder().setSetupModule(parentComponent).build();
  }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        namePresenter.attach(getView());
    }
}
