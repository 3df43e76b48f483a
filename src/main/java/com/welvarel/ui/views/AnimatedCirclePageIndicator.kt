/*
 * Draws a horizontal row of filled circles, one per page, plus a selected circle that slides
 * between them as a ViewPager scrolls. Colors, spacing and radius come from styled attributes,
 * with density-scaled fallbacks. The page count comes from the count attribute or from
 * setViewPager, which requests a new layout. onMeasure sizes the view and rebuilds dotCenters,
 * onDraw paints every unselected dot and then the selected one, and onPageScrolled stores the
 * position and offset and schedules a redraw. Centers are rebuilt only during measure, so a new
 * count shows after the next layout pass.
 */
package com.welvarel.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.R

class AnimatedCirclePageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs), ViewPager.OnPageChangeListener {

    /**
     * Gap in pixels between the edges of neighbouring dots, 16dp by default.
     */
    private val dotSpacing: Float
    private val dotRadius: Float

    private val selectedPaint: Paint
    private val unselectedPaint: Paint

    private var pageCount: Int = 0
    private var currentPosition: Int = 0
    private var positionOffset = 0f
    private var indicatorSize: Float = 0.toFloat()

    /**
     * Filled by computeDotCenters during onMeasure; while it is null both draw helpers paint
     * nothing.
     */
    private var dotCenters: Array<PointF>? = null

    init {

        val defaultSelectedColor = ContextCompat.getColor(context, android.R.color.white)
        val defaultUnselectedColor = ContextCompat.getColor(context, android.R.color.darker_gray)

        val a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedCirclePageIndicator)

        // One color state list supplies both colors: the selected state gives the highlight and
        // the empty state gives the normal dot color.
        val dotColor = a.getColorStateList(R.styleable.AnimatedCirclePageIndicator_dotColor)
        pageCount = a.getInt(R.styleable.AnimatedCirclePageIndicator_count, pageCount)
        dotSpacing = a.getDimension(R.styleable.AnimatedCirclePageIndicator_dotMargin,
                16f * resources.displayMetrics.density)
        dotRadius = a.getDimension(R.styleable.AnimatedCirclePageIndicator_dotRadius,
                3f * resources.displayMetrics.density)
        a.recycle()

        selectedPaint = Paint()
        selectedPaint.isAntiAlias = true
        selectedPaint.color = resolveSelectedColor(dotColor, defaultSelectedColor)
        selectedPaint.style = Paint.Style.FILL

        unselectedPaint = Paint(selectedPaint)
        unselectedPaint.isAntiAlias = true
        unselectedPaint.color = resolveDefaultColor(dotColor, defaultUnselectedColor)
        unselectedPaint.style = Paint.Style.FILL
    }

    private fun resolveSelectedColor(dotColor: ColorStateList?, selectedDefault: Int): Int {
        return if (dotColor != null) {
            dotColor.getColorForState(intArrayOf(android.R.attr.state_selected), selectedDefault)
        } else {
            selectedDefault
        }
    }

    private fun resolveDefaultColor(dotColor: ColorStateList?, defaultDefault: Int): Int {
        return if (dotColor != null) {
            dotColor.getColorForState(intArrayOf(), defaultDefault)
        } else {
            defaultDefault
        }
    }

    private fun measureHeight(measureSpec: Int): Int {
        // Fits one dot diameter plus vertical padding, e.g. a 3dp radius at density 2 gives 12px
        // plus padding.
        val defaultHeight = (paddingTop + paddingBottom + dotRadius * 2).toInt()
        return resolveSpecSize(defaultHeight, measureSpec)
    }

    private fun measureWidth(measureSpec: Int): Int {
        val defaultWidth = indicatorSize.toInt()
        return resolveSpecSize(defaultWidth, measureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDots(canvas)
        drawSelectedDot(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = measureHeight(heightMeasureSpec)
        val width = measureWidth(widthMeasureSpec)
        setMeasuredDimension(width, height)

        // Centers depend on the final measured size, so they are recomputed on every measure.
        computeDotCenters(dotRadius, width, height)
    }

    fun setViewPager(view: ViewPager) {
        // Removing first keeps the listener from being registered twice when the same pager is set
        // again.
        view.removeOnPageChangeListener(this)
        view.addOnPageChangeListener(this)

        // A pager without an adapter gives zero pages and so no dots; requestLayout makes
        // onMeasure rebuild the centers for the new count.
        pageCount = view.adapter?.count ?: 0
        requestLayout()
    }

    private fun drawDots(canvas: Canvas) {
        dotCenters?.forEach { point ->
            canvas.drawCircle(point.x, point.y, dotRadius, unselectedPaint)
        }
    }

    private fun drawSelectedDot(canvas: Canvas) {
        dotCenters?.takeIf { it.isNotEmpty() }?.let { centers ->
            val currentCenter = centers[currentPosition]
            if (centers.size > currentPosition + 1) {
                val nextCenter = centers[currentPosition + 1]
                // The selected dot moves that fraction of the way to the next center, e.g. centers
                // 22px apart at offset 0.25 give dx 5.5.
                val dx = (nextCenter.x - currentCenter.x) * positionOffset

                // The dot shrinks towards the middle of a page swipe and grows back afterwards
                val radius = if (positionOffset in 0f..0.5f) {
                    dotRadius - positionOffset * dotRadius
                } else {
                    // Past the midpoint the remaining distance drives the radius, mirroring the
                    // first half: radius 6 at offset 0.75 gives 4.5, the same as at offset 0.25,
                    // and 3 at exactly 0.5.
                    val offset = 1 - positionOffset
                    dotRadius - offset * dotRadius
                }
                canvas.drawCircle(currentCenter.x + dx, currentCenter.y, radius, selectedPaint)
            } else {
                // The last dot has no next center, so it is drawn in place at full radius.
                canvas.drawCircle(currentCenter.x, currentCenter.y, dotRadius, selectedPaint)
            }
        }
    }

    private fun computeDotCenters(radius: Float, width: Int, height: Int) {
        val diameter = radius * 2
        val count = pageCount

        val dotCenters = mutableListOf<PointF>()

        // Centers the whole row: width 100, three dots of radius 3 and spacing 16 give (100 - 18 -
        // 32) / 2 + 3 = 28, then 50 and 72, leaving 25px on each side.
        var x = (width - count * diameter - (count - 1) * dotSpacing) / 2 + radius
        val y = (height / 2).toFloat()
        val lastIndex = pageCount - 1

        // With zero pages lastIndex is -1, so the range is empty and the array ends up empty.
        for (i in 0..lastIndex) {
            dotCenters.add(PointF(x, y))
            x += diameter + dotSpacing
        }
        this.dotCenters = dotCenters.toTypedArray()
    }

    /**
     * AT_MOST caps the desired size at the parent's limit, EXACTLY takes the parent's size, and
     * UNSPECIFIED keeps the desired size.
     */
    private fun resolveSpecSize(desired: Int, spec: Int): Int {
        val specSize = MeasureSpec.getSize(spec)
        val specMode = MeasureSpec.getMode(spec)
        return when (specMode) {
            MeasureSpec.AT_MOST -> Math.min(desired, specSize)
            MeasureSpec.EXACTLY -> specSize
            else -> desired
        }
    }

    /**
     * Receives the leftmost visible page and the fraction scrolled toward the next one;
     * postInvalidate schedules the redraw instead of drawing immediately.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.currentPosition = position
        this.positionOffset = positionOffset
        postInvalidate()
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
