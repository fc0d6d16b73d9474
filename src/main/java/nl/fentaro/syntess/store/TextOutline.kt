/*
 * Draws its text twice in every frame: first as a thick stroke in a contrasting colour, then
 * filled in its own colours on top.
 */
package nl.fentaro.syntess.store

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.ColorUtils

/**
 * The text view of the titles, prices and buttons of the shop, login, koude and download sheets: its text
 * has an outline in a colour that stands out from the text, so light text reads on a light ground too.
 */
class TextOutline @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private var outlining = false

    override fun onDraw(canvas: Canvas) {
        // The whole colour list is saved, not just the current colour, so pressed and disabled
        // colours come back after the outline pass.
        val colors = textColors
        outlining = true
        // Light text, with a luminance above 0.5 such as white at 1.0, gets a dark grey outline;
        // darker text gets a white one.
        setTextColor(if (ColorUtils.calculateLuminance(currentTextColor) > 0.5) Color.DKGRAY else Color.WHITE)
        paint.style = Paint.Style.STROKE
        // An eighth of the text size, so 48 px text gets a 6 px stroke.
        paint.strokeWidth = textSize / 8
        paint.strokeJoin = Paint.Join.ROUND
        super.onDraw(canvas)
        paint.style = Paint.Style.FILL
        setTextColor(colors)
        outlining = false
        super.onDraw(canvas)
    }

    // The colour changes while drawing ask for no new frame.
    override fun invalidate() {
        if (!outlining) super.invalidate()
    }
}
