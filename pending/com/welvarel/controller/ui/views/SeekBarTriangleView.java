package com.welvarel.controller.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.m;

import app.alert.drawable.TriangleDrawable;
import kotlin.y.d.Intrinsics;

/**
 * Seek-bar marker that draws a triangle background in every constructor path.
 */
public final class SeekBarTriangleView extends m {
    public SeekBarTriangleView(Context context) {
        super(context);
        Intrinsics.b(context, "context");
        // Uses the view's own context after super so the drawable gets the themed context the view
        // holds.
        Context viewContext = getContext();
        Intrinsics.a(viewContext, "context");
        setBackground(new TriangleDrawable(viewContext));
    }

    public SeekBarTriangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.b(context, "context");
        Context viewContext = getContext();
        Intrinsics.a(viewContext, "context");
        setBackground(new TriangleDrawable(viewContext));
    }

    public SeekBarTriangleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.b(context, "context");
        Context viewContext = getContext();
        Intrinsics.a(viewContext, "context");
        setBackground(new TriangleDrawable(viewContext));
    }
}
