/*
 * Draws a square avatar bitmap with a filled circle and white centered text, for either a
 * name-colored label or a numeric value colored by range. The public avatarImage hands off to
 * avatarImageGenerate, which first stores the context, palette and text size in companion fields.
 * textPainter reads those fields, so they must be set before it runs. Numeric text is parsed as a
 * Double after commas become dots.
 */
package nl.fentaro.syntess.coloravatar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint

import nl.fentaro.syntess.prefs.Prefs

import ca.zalrivia.kau.utils.withAlpha

class AvatarNumberGenerator {

    companion object {

        /**
         * Holds the context from the most recent call until the next call replaces it.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var uiContext: Context
        private lateinit var colorGenerator: ColorGenerator
        /**
         * Overwritten on every call before textPainter reads it.
         */
        private var texSize = 16f

        // type 0 draws the text on a palette color; any other type treats the text as a number
        // and colors the circle by its value
        private fun avatarImageGenerate(
            context: Context,
            size: Int,
            type: Int,
            name: String
        ): BitmapDrawable {
            uiContext = context
            colorGenerator = ColorGenerator.MATERIAL!!
            texSize = calTextSize(size)
            var letter: String = firstCharacter(name)
            val textPaint: TextPaint = textPainter()
            val mPainter = painter()
            mPainter.isAntiAlias = true
            val rect = Rect(0, 0, size, size)
            if (type == 0) {
                // Hashes only the first Char, so an empty name throws here.
                val color: Int = colorGenerator.getColor(firstCharacter(name)[0])
                mPainter.color = color
            } else {
                mPainter.color = Color.TRANSPARENT
            }
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val avatarImage = Canvas(bitmap)
            // For type 0 the square keeps its palette color, because the circle is then drawn with
            // transparent paint, which leaves pixels unchanged under the default blend mode.
            avatarImage.drawRect(rect, mPainter)
            if (type == 0) {
                mPainter.color = Color.TRANSPARENT
            } else {
                // Accepts decimal commas, so "12,5" parses as 12.5; non-numeric text throws
                // NumberFormatException.
                val val_: String = firstCharacter(name).replace(",", ".")
                if (val_.toDouble() == 0.0) letter = "Leeg"
                getColorByValue(val_, mPainter)
            }
            val bounds = RectF(rect)
            bounds.right = textPaint.measureText(letter, 0, 1)
            bounds.bottom = textPaint.descent() - textPaint.ascent()
            bounds.left += (rect.width() - bounds.right) / 7.125f
            bounds.top += (rect.height() - bounds.bottom) / 2f
            val xPos: Int = (avatarImage.width / 2)
            // Ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down by half the glyph height, centering the text vertically. The x position is the
            // middle because textAlign is CENTER.
            val yPos =
                (avatarImage.height / 2).toFloat() - (textPaint.descent() + textPaint.ascent()) / 2
            avatarImage.drawCircle(size / 2f, size / 2f, size / 2f, mPainter)
            avatarImage.drawText(letter, xPos.toFloat(), yPos, textPaint)
            return BitmapDrawable(uiContext.resources, bitmap)
        }

        /**
         * Bands are inclusive and checked top-down, so 15.5 takes the full header color. Any value
         * from 0 up to 15.5 gets alpha 150. Values below 0 or above 25.5 leave the paint
         * transparent.
         */
        private fun getColorByValue(letter: String, paint: Paint) {
            if (letter.toDouble() in 15.5..25.5) {
                paint.color = Prefs.headerColor
            } else if (letter.toDouble() in 10.5..15.5) {
                paint.color = Prefs.headerColor.withAlpha(150)
            } else if (letter.toDouble() in 8.5..10.5) {
                paint.color = Prefs.headerColor.withAlpha(150)
            } else if (letter.toDouble() in 5.5..8.5) {
                paint.color = Prefs.headerColor.withAlpha(150)
            } else if (letter.toDouble() in 3.5..5.5) {
                paint.color = Prefs.headerColor.withAlpha(150)
            } else if (letter.toDouble() in 0.01..3.5) {
                paint.color = Prefs.headerColor.withAlpha(150)
            } else if (letter.toDouble() in 0.0..0.01) {
                paint.color = Prefs.headerColor.withAlpha(150)
            }
        }

        private fun painter(): Paint {
            return Paint()
        }

        private fun textPainter(): TextPaint {
            val textPainter = TextPaint()
            textPainter.isAntiAlias = true
            textPainter.textAlign = Paint.Align.CENTER
            textPainter.textSize =
                texSize * uiContext.resources.displayMetrics.scaledDensity
            textPainter.color = Color.WHITE
            return textPainter

        }

        fun avatarImage(
            context: Context,
            size: Int,
            type: Int,
            name: String
        ): BitmapDrawable {
            return avatarImageGenerate(context, size, type, name)
        }

        /**
         * For example, a size of 205 gives 40, which textPainter then multiplies by scaledDensity.
         */
        private fun calTextSize(size: Int): Float {
            return (size / 5.125).toFloat()
        }

        /**
         * Returns the input unchanged, so the whole string is drawn and parsed.
         */
        private fun firstCharacter(c: String): String {
            return c
        }
    }
}
