// Stand-in for android-cling: ViewTarget, a view of the activity, looked up by id when its Cling shows.
package com.majeur.cling;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget extends Target {
    private final Activity activity;
    private final int viewId;

    public ViewTarget(Activity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    Rect getBounds() {
        View view = activity.findViewById(viewId);
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0 || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
