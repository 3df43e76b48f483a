/*
 * Shows the camera access setup layout and ties a presenter's lifetime to the fragment's view: it
 * attaches the presenter once the view exists and detaches it before the view is torn down. Its
 * injection component is built from the activity-level setup component.
 */
package app.setup.camera;

import android.os.Bundle;
import android.view.View;
import com.welvarel.controller.R;
import com.welvarel.controller.ui.activities.setup.CameraSetupComponent;
import ui.fragment.BaseFragment;

public class CameraAccessFragment extends BaseFragment<CameraAccessFragmentComponent, CameraSetupComponent> {

    /**
     * Set by CameraAccessFragmentMembersInjector, and must be injected before onViewCreated runs.
     */
    CameraAccessPresenter presenter;

    @Override public void onDestroyView() {
        presenter.detach();
        super.onDestroyView();
    }

    @Override protected int getLayoutId() {
        return R.layout.setup_camera_access_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attach(getView());
    }

    @Override
    protected CameraAccessFragmentComponent createComponent(CameraSetupComponent activityComponent) {
        RemoteSetupComponent.Builder builder = RemoteSetupComponent.builder();
        builder.setActivity(activityComponent);
        return builder.build();
    }
}
