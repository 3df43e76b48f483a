/*
 * Drawable that fills a right triangle in the grey taken from the secondary_grey_12 colour
 * resource. It covers the lower-right half of the top half of its bounds. The vertices are rebuilt
 * from the current bounds on every draw, and one Path object is reused each time. Alpha and
 * colour-filter changes go to the shared Paint.
 */
package app.alert.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

import com.welvarel.controller.R;

import kotlin.jvm.internal.Intrinsics;

public final class TriangleDrawable extends Drawable {
    /**
     * The flag value 1 is Paint.ANTI_ALIAS_FLAG, which smooths the sloped edge.
     */
    private final Paint paint = new Paint(1);
    private final Path path = new Path();

    public TriangleDrawable(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.paint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.secondary_grey_12, null));
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // Example: 100 by 40 bounds give vertices (0,20), (100,20) and (100,0). Only the width and
        // height are used, so the points are relative to the canvas origin, not to the bounds'
        // left and top.
        PointF leftPoint = new PointF(0.0f, ((float) getBounds().height()) * 0.5f);
        PointF rightPoint = new PointF((float) getBounds().width(), ((float) getBounds().height()) * 0.5f);
        PointF topRightPoint = new PointF((float) getBounds().width(), 0.0f);
        // The Path is a field reused across draws, so it has to be reset or earlier triangles
        // would pile up in it.
        this.path.reset();
        this.path.moveTo(leftPoint.x, leftPoint.y);
        this.path.lineTo(rightPoint.x, rightPoint.y);
        this.path.lineTo(topRightPoint.x, topRightPoint.y);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    @Override
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT, which tells the framework the drawable may have partly
        // transparent pixels.
        return -1;
    }
}
