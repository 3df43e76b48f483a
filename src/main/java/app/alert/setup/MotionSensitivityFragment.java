/*
 * Setup step for choosing motion sensitivity with a seek bar. A call to setupMotionSensitivity
 * sets the bar's range and position and enables it. Tapping next reads the bar's current progress,
 * stores it in the setup builder and advances the flow. The seek bar is found lazily through a
 * view delegate.
 */
package app.alert.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import butterknife.ButterknifeKt;

import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class MotionSensitivityFragment extends AlertSetupFragment {
    static final KProperty[] viewProperties;


    private final ReadOnlyProperty seekBar$delegate;

    private final int layoutId;

    @Override
    public void setupMotionSensitivity(int maxSensitivity, int sensitivity) {
        super.setupMotionSensitivity(maxSensitivity, sensitivity);
        // Max is set before progress so that a sensitivity above the old maximum is not clamped.
        // With an old max of 5, setting max 10 and then progress 7 shows 7; the reverse order
        // would clamp 7 to 5.
        this.getSeekBar().setMax(maxSensitivity);
        this.getSeekBar().setProgress(sensitivity);
        this.getSeekBar().setEnabled(true);
    }

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);

        Button nextButton = this.getNextButton();
        if (nextButton != null) {
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // Progress is read at tap time, so the stored value is where the user left the
                    // bar, or the value given to setupMotionSensitivity if untouched.
                    getAlertSetupBuilder().setSeekBarMotionSensitivity(MotionSensitivityFragment.this.getSeekBar().getProgress());
                    getNavigationCallbacks().next();

                }
            });
        }
    }

    private final SeekBar getSeekBar() {
        return (SeekBar) this.seekBar$delegate.getValue(this, viewProperties[0]);
    }

    public MotionSensitivityFragment() {
        this.layoutId = R.layout.alert_setup_motion;
        this.seekBar$delegate = ButterknifeKt.findView(this, R.id.alert_setup_motion_seekbar);
    }

    static {
        KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MotionSensitivityFragment.class), "seekBar", "getSeekBar()Landroid/widget/SeekBar;"))};
        viewProperties = properties;
    }
}
