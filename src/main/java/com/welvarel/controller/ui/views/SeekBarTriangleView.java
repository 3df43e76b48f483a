/*
 * An image view whose background is a new TriangleDrawable for each instance. Each of the three
 * view constructors calls super and then does the same setup.
 */
package com.welvarel.controller.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.alert.drawable.TriangleDrawable;
import kotlin.jvm.internal.Intrinsics;

public final class SeekBarTriangleView extends AppCompatImageView {
    public SeekBarTriangleView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // The drawable is built from the context the view holds after super, not from the
        // constructor argument.
        Context viewContext = getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
        // Each view gets its own drawable, so no drawable state is shared between triangles.
        setBackground(new TriangleDrawable(viewContext));
    }

    public SeekBarTriangleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Same setup as the one-argument constructor, with the XML attributes passed to super.
        Context viewContext = getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
        setBackground(new TriangleDrawable(viewContext));
    }

    public SeekBarTriangleView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Same setup again, with the default style attribute passed to super as well.
        Context viewContext = getContext();
        Intrinsics.checkExpressionValueIsNotNull(viewContext, "context");
        setBackground(new TriangleDrawable(viewContext));
    }
}
