/*
 * Wraps an activity with builder-style settings. In December it shows a hat view and adds a
 * full-screen snow view on top of the window's decor view. start works out a top offset from the
 * status bar and action bar when asked, then adds a single SnowView whose flakes move a little
 * each frame and redraw continuously. Settings must be made before start, because it reads them
 * only once.
 */
package nl.fentaro.syntess.kerst

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import java.util.Calendar
import kotlin.random.Random
import nl.fentaro.syntess.prefs.Prefs

/**
 * The Christmas look of a screen: the Christmas hat and falling snow over the activity, both only in
 * the Christmas period (December).
 */
class XmasSnow private constructor(private val activity: Activity) {

    /**
     * Read only by start, when it works out the top margin.
     */
    private var belowActionBar = false
    private var belowStatusBar = false
    private var onlyOnChristmas = false

    fun belowActionBar(below: Boolean) = apply { belowActionBar = below }

    fun belowStatusBar(below: Boolean) = apply { belowStatusBar = below }

    /** Whether snow falls: only on Christmas, that is in the Christmas period. */
    fun onlyOnChristmas(snow: Boolean) = apply { onlyOnChristmas = snow }

    /** Shows [hat] when [show] is set and it is the Christmas period, else hides it. */
    fun timeToKerst(hat: ImageView, show: Boolean) = apply {
        // GONE rather than INVISIBLE, so outside December the hat takes no layout space.
        hat.visibility = if (show && isKerst()) View.VISIBLE else View.GONE
    }

    fun timeToKerst2(hat: ImageView, show: Boolean) = timeToKerst(hat, show)

    /** With [show] set, in the Christmas period, lets Prefs.aantalVlokjes flakes fall over the activity (once). */
    fun start(show: Boolean) {
        // All three must hold: the caller's flag, the onlyOnChristmas setting (false by default)
        // and the current month being December.
        if (!show || !onlyOnChristmas || !isKerst()) return
        val decor = activity.window.decorView as ViewGroup
        // Keeps a second call from stacking another snow layer on the same window.
        if ((0 until decor.childCount).any { decor.getChildAt(it) is SnowView }) return
        var top = 0
        if (belowStatusBar) {
            // The height comes from the platform's status_bar_height dimen; an id of 0 means it
            // wasn't found, and nothing is added.
            val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (id != 0) top += activity.resources.getDimensionPixelSize(id)
        }
        if (belowActionBar) {
            val value = TypedValue()
            // Adds the theme's action bar height in pixels, only when the theme defines
            // actionBarSize.
            if (activity.theme.resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                top += TypedValue.complexToDimensionPixelSize(value.data, activity.resources.displayMetrics)
            }
        }
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        params.topMargin = top
        // Added last to the decor view, so it draws over the content, with the top margin keeping
        // it below the bars.
        decor.addView(SnowView(activity, Prefs.aantalVlokjes), params)
    }

    /** Flakes that fall and drift; a flake that leaves the bottom starts again at the top. */
    private class SnowView(context: Context, count: Int) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE; alpha = 200 }
        private val density = resources.displayMetrics.density
        // x, y (fractions of the view), radius (dp), speed (fraction a frame) and drift (fraction a frame) of each flake
        private val flakes = Array(count.coerceAtLeast(0)) {
            // Each flake gets a radius of 1.5 to 4.5 dp, falls 0.2% to 0.6% of the height per
            // frame, and drifts up to ±0.1% of the width per frame.
            floatArrayOf(Random.nextFloat(), Random.nextFloat(), 1.5f + Random.nextFloat() * 3f,
                0.002f + Random.nextFloat() * 0.004f, (Random.nextFloat() - 0.5f) * 0.002f)
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            for (flake in flakes) {
                // Positions are fractions of the view, so flakes scale with its size; the radius
                // in dp is scaled to pixels by density.
                canvas.drawCircle(flake[0] * width, flake[1] * height, flake[2] * density, paint)
                flake[1] += flake[3]
                // Adding 1 before the modulo keeps x within 0 to 1 when drift is negative. For
                // example, 0.0005 − 0.001 + 1 gives 0.9995, so a flake leaving the left edge
                // reappears at the right.
                flake[0] = (flake[0] + flake[4] + 1f) % 1f
                // A flake past the bottom restarts at the top at a new random x, so the number of
                // flakes stays constant.
                if (flake[1] > 1f) {
                    flake[1] = 0f
                    flake[0] = Random.nextFloat()
                }
            }
            // Asks for the next frame from inside onDraw, so the animation keeps running as long
            // as the view is drawn.
            postInvalidateOnAnimation()
        }
    }

    companion object {
        fun on(activity: Activity) = XmasSnow(activity)

        /**
         * Calendar.MONTH counts from 0, so comparing against Calendar.DECEMBER avoids depending on
         * month numbers.
         */
        private fun isKerst() = Calendar.getInstance().get(Calendar.MONTH) == Calendar.DECEMBER
    }
}
