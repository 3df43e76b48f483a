/*
 * Builds an exact height MeasureSpec for a 16:9 box from a width spec. A width of 320 gives 180,
 * and a width of 100 gives 56.25, which rounds to 56.
 */
package app.res;

import android.view.View;

public final class MeasureUtils {
    public static int sixteenNineHeightSpec(int widthMeasureSpec) {
        // 0.5625 = 9 / 16
        int size = Math.round(View.MeasureSpec.getSize(widthMeasureSpec) * 0.5625f);
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }
}
