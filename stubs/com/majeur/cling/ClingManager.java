// Stand-in for android-cling: ClingManager, shows the Clings added to it one after another over the
// activity once start() is called: a dimmed layer over the activity's content view with the step's
// title and text in a box, below its target when the target is in the upper half of the screen and
// above it otherwise (centred when the target is not on screen). A tap shows the next step; after the
// last one the layer goes away and the manager is no longer started.
package com.majeur.cling;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayDeque;
import java.util.Deque;

public class ClingManager {
    private final Activity activity;
    private final Deque<Cling> clings = new ArrayDeque<>();
    private boolean started;
    private FrameLayout layer;

    public ClingManager(Activity activity) {
        this.activity = activity;
    }

    public void addCling(Cling cling) {
        clings.add(cling);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        showNext();
    }

    private void showNext() {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        Cling cling = clings.poll();
        if (cling == null || content == null) {
            if (layer != null && layer.getParent() != null) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
            layer = null;
            started = false;
            return;
        }
        if (layer == null) {
            layer = new FrameLayout(activity);
            layer.setBackgroundColor(0xB3000000);
            layer.setClickable(true);
            layer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showNext();
                }
            });
            content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        layer.removeAllViews();
        layer.addView(messageBox(cling), boxPosition(cling, content));
    }

    private View messageBox(Cling cling) {
        int padding = dp(16);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(padding, padding, padding, padding);
        box.setBackgroundColor(cling.messageBackground);

        TextView title = new TextView(activity);
        if (cling.titleTextAppearance != 0) {
            TextViewCompat.setTextAppearance(title, cling.titleTextAppearance);
        }
        title.setText(cling.title);
        box.addView(title);

        TextView text = new TextView(activity);
        if (cling.contentTextAppearance != 0) {
            TextViewCompat.setTextAppearance(text, cling.contentTextAppearance);
        }
        text.setText(cling.content);
        text.setPadding(0, dp(8), 0, 0);
        box.addView(text);
        return box;
    }

    private FrameLayout.LayoutParams boxPosition(Cling cling, ViewGroup content) {
        int margin = dp(16);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        Rect target = cling.target != null ? cling.target.getBounds() : null;
        int height = content.getHeight();
        if (target == null || height == 0) {
            params.gravity = Gravity.CENTER_VERTICAL;
            return params;
        }
        int[] origin = new int[2];
        content.getLocationInWindow(origin);
        int top = target.top - origin[1];
        int bottom = target.bottom - origin[1];
        if ((top + bottom) / 2 < height / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = bottom + margin;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = height - top + margin;
        }
        return params;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics()));
    }
}
