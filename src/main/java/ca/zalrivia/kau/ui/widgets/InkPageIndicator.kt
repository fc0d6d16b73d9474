/*
 * Draws one dot per page of a ViewPager, centred in a row, with the current dot in full white and
 * the rest faded. setViewPager reads the page count once and follows page changes through a
 * listener.
 */
package ca.zalrivia.kau.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import ca.zalrivia.kau.utils.adjustAlpha

/** A row of dots, one for each page of a [ViewPager]; the dot of the current page is full, the others faint. */
class InkPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dot = 8 * resources.displayMetrics.density
    private var pages = 0
    private var current = 0

    private val colour = Color.WHITE

    fun setViewPager(pager: ViewPager) {
        // No adapter gives zero dots, and later changes to the adapter's count are not seen.
        pages = pager.adapter?.count ?: 0
        current = pager.currentItem
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                current = position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Dots and gaps are both one dot wide, so n pages take 2n - 1 dot widths. Three 16px dots
        // in a 400px view span 80px, starting at 160.
        val left = (width - (2 * pages - 1) * dot) / 2
        for (i in 0 until pages) {
            // Other dots use 40% alpha, so white's 255 becomes 102.
            paint.color = if (i == current) colour else colour.adjustAlpha(0.4f)
            // Dot i spans from left + 2i dots to one dot further, so its centre is half a dot in.
            canvas.drawCircle(left + (2 * i + 0.5f) * dot, height / 2f, dot / 2, paint)
        }
    }
}
