/*
 * Paints a base colour with one circle over it, whose radius a ValueAnimator grows from zero to
 * the farthest corner. When the animation ends, the base takes the new colour, so the next ripple
 * grows over it.
 */
package ca.zalrivia.kau.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.hypot

/** A plain background that changes colour by a circle of the new colour growing over it. */
class RippleCanvas @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var base = Color.TRANSPARENT
    private var x0 = 0f
    private var y0 = 0f
    private var radius = 0f

    /**
     * Grows [color] from ([startX], [startY]) over the whole view in [duration] ms. A coordinate of
     * [MIDDLE] stands for the centre of the view, [END] for its right or bottom edge.
     */
    fun ripple(color: Int, startX: Float = MIDDLE, startY: Float = MIDDLE, duration: Long = 600L) {
        // Before layout, width and height are 0, so the circle never shows and only the base
        // switches at the end.
        x0 = place(startX, width)
        y0 = place(startY, height)
        paint.color = color
        // Reaching the farthest corner covers the whole view: in a 100 by 200 view with the centre
        // at (50, 100), each corner is hypot(50, 100) ≈ 111.8 away.
        val full = maxOf(hypot(x0, y0), hypot(width - x0, y0), hypot(x0, height - y0), hypot(width - x0, height - y0))
        ValueAnimator.ofFloat(0f, full).apply {
            this.duration = duration
            addUpdateListener {
                radius = it.animatedValue as Float
                invalidate()
                // The base switches only on the last frame; until then the circle alone carries
                // the new colour, drawn over the old base.
                if (it.animatedFraction == 1f) base = color
            }
        }.start()
    }

    /**
     * MIDDLE and END are negative, so they can't clash with a point inside the view.
     */
    private fun place(v: Float, size: Int) = when (v) {
        MIDDLE -> size / 2f
        END -> size.toFloat()
        else -> v
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(base)
        canvas.drawCircle(x0, y0, radius, paint)
    }

    companion object {
        const val MIDDLE = -1f
        const val END = -2f
    }
}
