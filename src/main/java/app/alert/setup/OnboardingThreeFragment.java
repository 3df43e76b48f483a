/*
 * Plain onboarding page that shows the third onboarding layout and adds nothing beyond the base
 * fragment.
 */
package app.alert.setup;

import com.welvarel.controller.R;

public final class OnboardingThreeFragment extends AlertOnboardingFragment {
    private final int layoutId;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    public OnboardingThreeFragment() {
        this.layoutId = R.layout.alert_onboarding_three;
    }
}
