/*
 * An edit field that paints a suffix after its text in onDraw. setSuffix stores the suffix and
 * invalidates the view, so the next draw shows it.
 */
package nl.fentaro.syntess.prefs

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit field that shows a fixed suffix (a unit such as " kg") right after the typed text; the
 * suffix is not part of the text.
 */
class PrefixSuffixEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    private var suffix = ""

    fun setSuffix(suffix: String) {
        this.suffix = suffix
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val typed = text?.toString().orEmpty()
        // Nothing is drawn for an empty suffix or empty text, so the hint shows on its own.
        if (suffix.isEmpty() || typed.isEmpty()) return
        paint.color = currentTextColor
        // x is the left padding plus the width of the typed text, and y is the first line's
        // baseline from getLineBounds. The suffix is drawn in the current text colour.
        canvas.drawText(suffix, compoundPaddingLeft + paint.measureText(typed), getLineBounds(0, null).toFloat(), paint)
    }
}
