/*
 * Drives an ordered list of setup fragments and a progress bar. Subclasses supply the fragment
 * classes, and the current position is the index of the class the callbacks report. navigateNext
 * jumps forward from that position and has the callbacks show a newly built fragment. Past the
 * last class, it reports the cameras found to analytics and ends the flow.
 */
package com.welvarel.controller.ui.activities.setup;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsTracker;
import app.navigation.ViewPresenter;
import butterknife.ButterknifeKt;

import java.util.List;

import com.welvarel.io.managers.CameraServiceManager;
import rx.functions.Func1;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public abstract class SetupFlowActivity extends ViewPresenter implements CameraSetupNextCallback {

    /**
     * Holds the Kotlin reference for the progressBar property, which is passed to the delegate on
     * every read.
     */
    static final KProperty[] delegatedProperties;

    private final AnalyticsTracker         analyticsManager;
    private final CameraSetupCallbacks     callbacks;

    private final CameraServiceManager     cameraDataManager;
    private final Activity                 activity;

    /**
     * Units per step, not the bar maximum; the maximum is this value times the number of fragment
     * classes.
     */
    private final int                      progressStep;
    private final   ReadOnlyProperty                progressBarDelegate;

    static {
        KProperty[] properties = new KProperty[1];
        PropertyReference1Impl progressBarProperty = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass
                (SetupFlowActivity.class), "progressBar", "getProgressBar()Landroid/widget/ProgressBar;");
        Reflection.property1(progressBarProperty);
        properties[0] = progressBarProperty;
        delegatedProperties = properties;
    }

    public SetupFlowActivity(AnalyticsTracker analyticsManager, CameraSetupCallbacks callbacks,
                             CameraServiceManager cameraDataManager, Activity activity) {
        super();
        Intrinsics.checkParameterIsNotNull(analyticsManager, "analyticsManager");
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");
        Intrinsics.checkParameterIsNotNull(cameraDataManager, "cameraDataManager");
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        this.analyticsManager = analyticsManager;
        this.callbacks = callbacks;
        this.cameraDataManager = cameraDataManager;
        this.activity = activity;
        progressStep = 100;
        progressBarDelegate = ButterknifeKt.findView(this, com.welvarel.controller.R.id.setup_camera_progress);
    }

    public static final int getMaxProgress(SetupFlowActivity flow) {
        return flow.progressStep;
    }

    /**
     * Needs a public no-argument constructor; if reflection throws either checked exception, the
     * result is null.
     */
    private final <T extends Fragment> T createFragment(Class<T> fragmentClass) {
        Fragment fragment;
        try {
            fragment = fragmentClass.newInstance();
        } catch (InstantiationException e) {
            fragment = null;
        } catch (IllegalAccessException e) {
            fragment = null;
        }
        return (T) fragment;
    }

    /**
     * Example with four classes: current index 1 and skip 0 give 2, while skip 2 gives 4, past the
     * end, so null ends the flow. With no current fragment the index is -1, so skip 0 picks the
     * first class.
     */
    private final Class<? extends Fragment> nextFragmentClass(int skip) {
        int i = getCurrentIndex() + 1 + skip;
        if (i < getFragmentClasses().size()) {
            return getFragmentClasses().get(i);
        }
        return null;
    }

    private final void animateProgress(int index) {
        // Example: index 2 animates to 300, and a class missing from the list gives index -1 and
        // animates to 0.
        int toProgress = (index + 1) * getMaxProgress(this);
        ObjectAnimator anim = ObjectAnimator.ofInt(getProgressBar(), "progress", new int[]{toProgress});
        // android.R.integer.config_shortAnimTime
        anim.setDuration((long) getProgressBar().getResources().getInteger(17694720));
        anim.setInterpolator(new androidx.interpolator.view.animation.FastOutLinearInInterpolator());
        anim.start();
    }

    private final int getCurrentIndex() {
        Class currentClass = callbacks.getCurrentFragmentClass();
        return CollectionsKt.indexOf(getFragmentClasses(), currentClass);
    }

    @Override
    protected void onAttach() {
        // Example: four classes give a maximum of 400, and the bar then starts at 100, one full
        // step.
        getProgressBar().setMax(getFragmentClasses().size() * getMaxProgress(this));
        showDefaultFragmentIfNone();
        getProgressBar().setProgress(getMaxProgress(this) * 1);
    }

    protected final AnalyticsTracker getAnalyticsManager() {
        return this.analyticsManager;
    }

    protected final void showDefaultFragmentIfNone() {
        // A null class means the container is empty, so navigateNext(0) shows the first fragment.
        if (this.callbacks.getCurrentFragmentClass() == null) {
            navigateNext(0);
        }
    }

    protected abstract List<Class<? extends Fragment>> getFragmentClasses();

    @Override
    public void navigateNext(int skip) {
        Class<? extends Fragment> nextClass = nextFragmentClass(skip);
        // Past the last class, the discovered cameras are gathered into a list and sent to
        // analytics. onFlowFinished runs right after subscribing, without waiting for that
        // tracking, and tracking errors are only logged.
        if (nextClass == null) {
            this.cameraDataManager.getCurrentDiscoveredCamera(false).toList().map(new Func1() {
                @Override
                public Object call(Object value) {
                    call((List) value);
                    return Unit.INSTANCE;
                }

                public final void call(List list) {
                    AnalyticsTracker tracker = SetupFlowActivity.this.getAnalyticsManager();
                    Intrinsics.checkExpressionValueIsNotNull(list, "it");
                    tracker.trackCamerasFound(list);
                }
            }).subscribe(IgnoreSuccessAction.INSTANCE, TrackingErrorLogger.INSTANCE);
            this.callbacks.onFlowFinished();
            return;
        }
        // The callbacks perform the swap, which the activity queues. Progress moves later, when
        // the resulting back-stack change calls animateToFragment.
        this.callbacks.showFragment(createFragment(nextClass));
    }

    /**
     * Called from the activity's back-stack listener to move the bar to the step of the fragment
     * now shown.
     */
    public final void animateToFragment(Class<? extends Fragment> fragmentClass) {
        animateProgress(CollectionsKt.indexOf(getFragmentClasses(), fragmentClass));
    }

    @Override
    protected void onDetach() {
    }

    private final ProgressBar getProgressBar() {
        // Reads the view with id setup_camera_progress through the delegate created in the
        // constructor.
        return (ProgressBar) progressBarDelegate.getValue(this, delegatedProperties[0]);
    }
}
