/*
 * Plain onboarding page that shows the first onboarding layout and adds nothing beyond the base
 * fragment.
 */
package app.alert.setup;

import com.welvarel.controller.R;

public final class OnboardingOneFragment extends AlertOnboardingFragment {
    private final int layoutId;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    public OnboardingOneFragment() {
        this.layoutId = R.layout.alert_onboarding_one;
    }
}
