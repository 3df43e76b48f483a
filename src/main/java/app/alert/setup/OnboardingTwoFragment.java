/*
 * Plain onboarding page that shows the second onboarding layout and adds nothing beyond the base
 * fragment.
 */
package app.alert.setup;

import com.welvarel.controller.R;

public final class OnboardingTwoFragment extends AlertOnboardingFragment {
    private final int layoutId;

    @Override
    protected int getLayoutId() {
        return this.layoutId;
    }

    public OnboardingTwoFragment() {
        this.layoutId = R.layout.alert_onboarding_two;
    }
}
