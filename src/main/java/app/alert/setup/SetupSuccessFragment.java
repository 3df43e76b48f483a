/*
 * Final setup step: shows the success layout, and when a next button is present, tapping it only
 * advances the navigator without writing anything to the setup builder.
 */
package app.alert.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;

public final class SetupSuccessFragment extends AlertSetupFragment {
    private final int layoutId;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);

        // A null next button means no listener is set, so this fragment itself offers no way to
        // advance.
        Button nextButton = this.getNextButton();
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    getNavigationCallbacks().next();
                }
            });
        }

    }

    public SetupSuccessFragment() {
        this.layoutId = R.layout.alert_setup_success;
    }
}
