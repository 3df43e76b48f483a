/*
 * Sets a TextView's left, top, right and bottom compound drawables from resource ids, at their
 * intrinsic sizes. The mask overload supplies 0, meaning no drawable, for any side left at its
 * default.
 */
package app.res;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewUtils {
    // Each set bit in mask replaces the matching drawable with 0.
    public static void setDrawables(TextView textView, int left, int top, int right, int bottom, int mask, Object marker) {
        if ((mask & 1) != 0) {
            left = 0;
        }
        if ((mask & 2) != 0) {
            top = 0;
        }
        if ((mask & 4) != 0) {
            right = 0;
        }
        if ((mask & 8) != 0) {
            bottom = 0;
        }
        // For example, mask 5 sets bits 1 and 4, so left and right are cleared and the given top
        // and bottom ids are kept.
        setDrawables(textView, left, top, right, bottom);
    }

    public static final void setDrawables(TextView textView, int left, int top, int right, int bottom) {
        Intrinsics.checkParameterIsNotNull(textView, "$this$setDrawables");
        textView.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }
}
