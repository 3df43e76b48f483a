/*
 * Runs a three-page onboarding screen: a ViewPager shows pages from OnboardingPagerAdapter, two
 * buttons fade and change label as pages scroll, and a wide background image scrolls at 70% of the
 * pager's speed. On attach it wires the click, page-change and one-shot layout listeners and
 * registers for activity results; on detach it only unregisters from results. Clicks branch on the
 * current page and on the adapter's negative or positive mode, which the page-2 answer sets and
 * which page 3's labels and actions read. Every exit marks onboarding seen, sets the analytics
 * flag, opens home and finishes through the Navigator.
 */
package com.welvarel.controller.ui.activities.onboarding;

import androidx.core.view.ViewCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterknifeKt;

import app.analytics.AnalyticsTracker;
import app.preferences.OwlrPreferences;
import app.progress.AlertDialogs;
import app.navigation.Navigator;
import app.navigation.ViewPresenter;
import app.home.result.ActivityResultDispatcher;
import app.home.result.ActivityResultListener;

import com.welvarel.controller.R;
import com.welvarel.ui.views.AnimatedCirclePageIndicator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class OnboardingController extends ViewPresenter implements View.OnClickListener, ActivityResultListener {
    /**
     * Supplied by OnboardingController_Factory; the mode held by pagerAdapter is shared state read
     * by click handling, button labelling and the adapter's own page binding.
     */
    private final Navigator navigationController;
    private final OnboardingPagerAdapter pagerAdapter;
    private final OwlrPreferences localPreferenceManager;
    private final AnalyticsTracker analyticsManager;
    private final ActivityResultDispatcher activityResultController;

    /**
     * Each getter below reads its delegate with the KProperty at a fixed index of
     * delegatedProperties, so these six views, the getters and _clinit_ must keep one order: view
     * pager at 0 through affirmative button at 5.
     */
    private final ReadOnlyProperty onboardingViewPager$delegate = ButterknifeKt.findView(this, R.id.onboarding_view_pager);
    private final ReadOnlyProperty backgroundView$delegate = ButterknifeKt.findView(this, R.id.onboarding_background_view);
    private final ReadOnlyProperty backgroundImage$delegate = ButterknifeKt.findView(this, R.id.onboarding_background_image);
    private final ReadOnlyProperty pageIndicator$delegate = ButterknifeKt.findView(this, R.id.onboarding_view_pager_indicator);
    private final ReadOnlyProperty negativeButton$delegate = ButterknifeKt.findView(this, R.id.onboarding_negative_button);
    private final ReadOnlyProperty affirmativeButton$delegate = ButterknifeKt.findView(this, R.id.onboarding_affirmative_button);

    /**
     * Built once in the constructor so the same instance can be added in onAttach and then removed
     * from inside its own callback.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public OnboardingController(
            Navigator navigationController,
            OnboardingPagerAdapter pagerAdapter,
            OwlrPreferences localPreferenceManager,
            AnalyticsTracker analyticsManager,
            ActivityResultDispatcher activityResultController) {
        this.navigationController = navigationController;
        this.pagerAdapter = pagerAdapter;
        this.localPreferenceManager = localPreferenceManager;
        this.analyticsManager = analyticsManager;
        this.activityResultController = activityResultController;

        // Waits for a layout pass because the view has no width before it, and the width sizes the
        // background image and picks its sample size.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View view = getView();
                int width = view != null ? view.getWidth() : 0;

                // With no view the width is 0, which leaves the bitmap unsampled because
                // calculateInSampleSize only samples for a positive width.
                OnboardingController.updateBackgroundFor(OnboardingController.this, R.mipmap.onboard_background, width);

                View rootView = getView();
                if (rootView != null) {
                    ViewTreeObserver vto = rootView.getViewTreeObserver();
                    if (vto != null) {
                        // Removing itself means the bitmap is decoded once per onAttach
                        // registration, not again on every later layout pass.
                        vto.removeOnGlobalLayoutListener(this);
                    }
                }
            }
        };
    }

    @Override
    protected void onAttach() {
        // Registered here and removed in onDetach, so the store screen's result reaches
        // onActivityResult only while this screen is attached.
        activityResultController.addListener(this);

        getNegativeButton().setOnClickListener(this);
        getAffirmativeButton().setOnClickListener(this);

        getOnboardingViewPager().setAdapter(pagerAdapter);
        // The indicator is bound after the adapter is set, so it is attached to a pager that
        // already has its pages.
        getPageIndicator().setViewPager(getOnboardingViewPager());

        View view = getView();
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto != null) {
                vto.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }

        getOnboardingViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last reported scroll state; it starts at 0, so scroll callbacks arriving before any
            // drag or smooth scroll are dropped.
            private int pageScrollState;

            @Override
            public void onPageScrollStateChanged(int state) {
                pageScrollState = state;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ignore scroll callbacks while the pager is idle
                if (pageScrollState == 0) {
                    return;
                }

                // Background and buttons are driven from the same callback so they always reflect
                // the same position; smooth scrolls started by goToNextPage report a non-idle
                // state too and are animated here.
                OnboardingController.scrollBackgroundFor(OnboardingController.this, position, positionOffsetPixels);
                OnboardingController.updateButtonsFor(OnboardingController.this, position, positionOffset);
            }


            @Override
            public void onPageSelected(int position) {
            }
        });
    }

    @Override
    protected void onDetach() {
        activityResultController.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The pager has three pages, 0 to 2, so the handlers below treat any index above 1 as the
        // last page.
        int currentPosition = getOnboardingViewPager().getCurrentItem();

        if (Intrinsics.areEqual(v, getNegativeButton())) {
            onNegativeClick(currentPosition);
        } else if (Intrinsics.areEqual(v, getAffirmativeButton())) {
            onAffirmativeClick(currentPosition);
        }
    }

    /**
     * Skipping on page 0 exits with analytics enabled; on page 1 the adapter switches to negative
     * mode before advancing so page 3 shows the negative texts; on page 3 the outcome depends on
     * that mode.
     */
    private void onNegativeClick(int position) {
        if (position == 0) {
            finishOnboarding(true);
        } else if (position == 1) {
            pagerAdapter.showNegativeMode();
            goToNextPage();
        } else {
            // page 3
            if (pagerAdapter.isShowingNegative()) {
                completeOnboarding();
            } else {
                finishOnboarding(false);
            }
        }
    }

    /**
     * In negative mode page 3's affirmative button opens the store and onboarding ends later in
     * onActivityResult; in positive mode it opens a dialog whose action skips onboarding.
     */
    private void onAffirmativeClick(int position) {
        if (position == 0) {
            goToNextPage();
        } else if (position == 1) {
            pagerAdapter.showPositiveMode();
            goToNextPage();
        } else {
            // page 3
            if (pagerAdapter.isShowingNegative()) {
                navigationController.openStore();
            } else {
                showAutoDiscoveryDialog();
            }
        }
    }

    private void goToNextPage() {
        // Smooth scrolling puts the pager in a non-idle state, so onPageScrolled animates the
        // button fade and background during the move.
        getOnboardingViewPager().setCurrentItem(getOnboardingViewPager().getCurrentItem() + 1, true);
    }

    /**
     * Shared exit that marks onboarding seen and stores the analytics choice before navigating
     * home and finishing; called with true only from page 0, with false from page 3 in positive
     * mode and after a store result.
     */
    private void finishOnboarding(boolean enableAnalytics) {
        localPreferenceManager.setOnboardingSeen(true);
        analyticsManager.setAnalyticsEnabled(enableAnalytics);
        // both arguments take their default values
        navigationController.openHome();
        navigationController.finish();
    }

    /**
     * Like finishOnboarding(false) except that home is opened with 1 as its first argument;
     * reached from page 3's negative button in negative mode.
     */
    private void completeOnboarding() {
        localPreferenceManager.setOnboardingSeen(true);
        analyticsManager.setAnalyticsEnabled(false);
        // the second argument takes its default value
        navigationController.openHome(1, false);
        navigationController.finish();
    }

    /**
     * Like completeOnboarding except that openHome receives 0 and true; reached only through the
     * auto-discovery dialog action.
     */
    private void skipOnboarding() {
        localPreferenceManager.setOnboardingSeen(true);
        analyticsManager.setAnalyticsEnabled(false);
        // the first argument takes its default value
        navigationController.openHome(0, true);
        navigationController.finish();
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Claims only store requests, returning true after finishing onboarding with analytics
        // off; any other request code returns false.
        if (Navigator.intents.isStoreRequest(requestCode)) {
            finishOnboarding(false);
            return true;
        }
        return false;
    }

    private void showAutoDiscoveryDialog() {
        View view = getView();
        // Throws NullPointerException when no view is attached, because the dialog needs the
        // view's context.
        if (view == null) {
            throw new NullPointerException();
        }
        Context context = view.getContext();

        // The generic invoke casts its argument to Dialog, calls the typed invoke and returns
        // Unit; the typed invoke ignores the dialog and skips onboarding.
        final class SkipOnboardingAction extends Lambda implements Function1 {
            SkipOnboardingAction() {
                super(1);
            }

            @Override
            public Object invoke(Object p1) {
                invoke((Dialog) p1);
                return Unit.INSTANCE;
            }

            public final void invoke(Dialog receiver) {
                OnboardingController.skipOnboardingFor(OnboardingController.this);
            }
        }

        // 4064 marks the seven trailing parameters as defaulted
        AlertDialogs.showDialogWithDefaults$default(
                context,
                R.string.onboarding_auto_discovery_title,
                Integer.valueOf(R.string.onboarding_auto_discovery_description),
                Integer.valueOf(android.R.string.ok),
                new SkipOnboardingAction(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                4064,
                null);
    }

    /**
     * Parallax offset at 70% of pager movement, e.g. width 1000, position 1, offset 300 px gives
     * 700 + 210, so the background scrolls to 910.
     */
    private void scrollBackground(int position, int offset) {
        View view1 = getView();
        float origin = position * (view1 != null ? view1.getWidth() : 0) * 0.7f;
        float scroll = offset * 0.7f;

        getBackgroundView().scrollTo((int) (origin + scroll), 0);
    }

    /**
     * Alpha falls from 1 to 0 over the first half of a swipe and rises back to 1 over the second,
     * e.g. offset 0.25 or 0.75 both give 0.5.
     */
    private void updateButtons(int position, float positionOffset) {
        float alpha;
        if (positionOffset >= 0 && positionOffset <= 0.5f) {
            // close to current position
            alpha = 1 - (2 * positionOffset);
        } else {
            // close to next position, positionOffset between 0.5 and 1
            alpha = (positionOffset - 0.5f) * 2;
        }

        int negativeText, affirmativeText;

        // Labels switch at the midpoint, where alpha is 0, so new text appears while the buttons
        // are invisible; e.g. moving from page 0, offset 0.4 keeps skip and next at alpha 0.2,
        // offset 0.6 shows not-yet and sure-do at alpha 0.2.
        if (position == 0 && positionOffset <= 0.5f) {
            // page 1
            negativeText = R.string.onboarding_skip_btn;
            affirmativeText = R.string.onboarding_next_btn;

        } else if (position == 0 && positionOffset > 0.5f || position == 1 && positionOffset <= 0.5f) {
            // page 2
            negativeText = R.string.onboarding_not_yet_btn;
            affirmativeText = R.string.onboarding_sure_do_btn;
        } else {
            // page 3
            if (pagerAdapter.isShowingNegative()) {
                // negative answer chosen on page 2
                negativeText = R.string.onboarding_world_cameras_btn;
                affirmativeText = R.string.onboarding_camera_shop_btn;
            } else {
                // affirmative answer chosen on page 2
                negativeText = R.string.onboarding_later_btn;
                affirmativeText = R.string.onboarding_yes_pls_btn;
            }
        }

        ViewCompat.setAlpha(getNegativeButton(), alpha);
        ViewCompat.setAlpha(getAffirmativeButton(), alpha);
        getNegativeButton().setText(negativeText);
        getAffirmativeButton().setText(affirmativeText);
    }

    /**
     * Doubles the sample size while half the bitmap width still reaches the target, e.g. outWidth
     * 2000, reqWidth 500: halfWidth 1000 gives 1 to 2 to 4, stops at 1000 / 4 = 250, so
     * inSampleSize is 4 and the decode is 500 wide.
     */
    private void calculateInSampleSize(BitmapFactory.Options options, int reqWidth) {
        int insampleSize = 1;

        if (reqWidth > 0 && options.outWidth > reqWidth) {
            int halfWidth = options.outWidth / 2;

            // A reqWidth of 0 would loop while halfWidth / insampleSize stays non-negative, so
            // sampling is only done for a positive width.
            while (halfWidth / insampleSize >= reqWidth) {
                insampleSize *= 2;
            }
        }

        options.inSampleSize = insampleSize;
    }

    /**
     * Decodes twice: a bounds-only pass fills outWidth without allocating pixels, the sample size
     * is chosen from it, and a second pass decodes the reduced bitmap.
     */
    private BitmapDrawable loadScaledBackground(int resId, int width) {
        Resources resources = getBackgroundView().getResources();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(resources, resId, options);

        calculateInSampleSize(options, width);

        // Must be reset, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;

        Bitmap scaled = BitmapFactory.decodeResource(resources, resId, options);
        BitmapDrawable drawable = new BitmapDrawable(resources, scaled);

        return drawable;
    }

    /**
     * Changes only the width; requestLayout makes the new width take effect on the next layout
     * pass.
     */
    private void setViewWidth(ImageView v, int width) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width =  width;
        v.setLayoutParams(params);
        v.requestLayout();
    }

    private void updateBackground(int resId, int width) {
        PagerAdapter adapter = getOnboardingViewPager().getAdapter();
        // Extra width covers the furthest parallax scroll, e.g. width 1000 with 3 pages: 1000 ×
        // 0.7 × 2 = 1400, so the image is 2400 wide, matching scrollBackground's 1400 on the last
        // page; without an adapter the factor is 1.
        float pageScrollWidth = width * .70f * (adapter != null ? adapter.getCount() - 1 : 1);
        setViewWidth(getBackgroundImage(), width + (int) pageScrollWidth);

        // The bitmap is sampled to the view width, not the wider image width set above.
        BitmapDrawable background = loadScaledBackground(resId, width);
        getBackgroundImage().setImageDrawable(background);
    }


    private ViewPager getOnboardingViewPager() {
        return (ViewPager) onboardingViewPager$delegate.getValue(this, delegatedProperties[0]);
    }

    private HorizontalScrollView getBackgroundView() {
        return (HorizontalScrollView) backgroundView$delegate.getValue(this, delegatedProperties[1]);
    }

    private ImageView getBackgroundImage() {
        return (ImageView) backgroundImage$delegate.getValue(this, delegatedProperties[2]);
    }

    private AnimatedCirclePageIndicator getPageIndicator() {
        return (AnimatedCirclePageIndicator) pageIndicator$delegate.getValue(this, delegatedProperties[3]);
    }

    private Button getNegativeButton() {
        return (Button) negativeButton$delegate.getValue(this, delegatedProperties[4]);
    }

    private Button getAffirmativeButton() {
        return (Button) affirmativeButton$delegate.getValue(this, delegatedProperties[5]);
    }

    /**
     * Filled by _clinit_ from the static initializer before any getter runs; indices 0 to 5 match
     * the six getters above.
     */
    static final KProperty[] delegatedProperties = new KProperty[6];

    static private final Unit _clinit_() {
        PropertyReference1Impl vp = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "onboardingViewPager", "getOnboardingViewPager()Landroidx/viewpager/widget/ViewPager;");
        Reflection.property1(vp);
        PropertyReference1Impl bv = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "backgroundView", "getBackgroundView()Landroid/widget/HorizontalScrollView;");
        Reflection.property1(bv);
        PropertyReference1Impl bi = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "backgroundImage", "getBackgroundImage()Landroid/widget/ImageView;");
        Reflection.property1(bi);
        PropertyReference1Impl pa = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "pageIndicator", "getPageIndicator()Lcom/welvarel/ui/views/AnimatedCirclePageIndicator;");
        Reflection.property1(pa);
        PropertyReference1Impl nb = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "negativeButton", "getNegativeButton()Landroid/widget/Button;");
        Reflection.property1(nb);
        PropertyReference1Impl ab = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(OnboardingController.class), "affirmativeButton", "getAffirmativeButton()Landroid/widget/Button;");
        Reflection.property1(ab);
        delegatedProperties[0] = vp;
        delegatedProperties[1] = bv;
        delegatedProperties[2] = bi;
        delegatedProperties[3] = pa;
        delegatedProperties[4] = nb;
        delegatedProperties[5] = ab;
        return Unit.INSTANCE;
    }

    static {
        _clinit_();
        new Companion(null);
    }

    /**
     * Static forwarders used by the listeners and dialog action in this class to reach its private
     * methods; they add no logic.
     */
    static public final void skipOnboardingFor(OnboardingController arg0) {
        arg0.skipOnboarding();
    }

    static public final void updateBackgroundFor(OnboardingController arg0, int arg1, int arg2) {
        arg0.updateBackground(arg1, arg2);
    }

    static public final void updateButtonsFor(OnboardingController arg0, int arg1, float arg2) {
        arg0.updateButtons(arg1, arg2);
    }

    static public final void scrollBackgroundFor(OnboardingController arg0, int arg1, int arg2) {
        arg0.scrollBackground(arg1, arg2);
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker arg1) {
            this();
        }
    }
}
