/*
 * Extension-style helpers on an Activity. One reads the current orientation value from the
 * resources' configuration. The other hands the window's root view to ViewUtils.measureSingle, so
 * callers get its size once it has been laid out.
 */
package app.res;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.Window;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityUtils {
    public static final int getOrientation(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$orientation");
        Resources resources = activity.getResources();
        Intrinsics.checkExpressionValueIsNotNull((Object) resources, "resources");
        // Returns the Configuration orientation int as is, for example ORIENTATION_PORTRAIT or
        // ORIENTATION_LANDSCAPE.
        return resources.getConfiguration().orientation;
    }

    public static final rx.Single<ViewUtils.ViewSize> waitForLayout(Activity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "$this$waitForLayout");
        Window window = activity.getWindow();
        Intrinsics.checkExpressionValueIsNotNull((Object) window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull((Object) decorView, "window.decorView");
        // The root of the decor view is what gets measured, not any child content view.
        View rootView = decorView.getRootView();
        // If the root view already has a positive width and height, the Single emits them right
        // away; otherwise it waits for the next pre-draw pass.
        rx.Single<ViewUtils.ViewSize> measureSingle = ViewUtils.measureSingle(rootView);
        Intrinsics.checkExpressionValueIsNotNull((Object) measureSingle, "Utils.waitForMeasure(window.decorView.rootView)");
        return measureSingle;
    }
}
