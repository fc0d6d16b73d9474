/*
 * Draws a square avatar bitmap that shows a value with "kg" appended. For RECTANGLE the square is
 * filled from ColorGenerator and the circle stays transparent. For other types the square is
 * transparent and a circle is coloured by which numeric band the value falls in. The companion
 * keeps the context, colour generator and text size as shared state; avatarImageGenerate sets them
 * on each call before textPainter reads them.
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

class AvatarKiloGenerator {
    companion object {
        private lateinit var colorGenerator: ColorGenerator

        /**
         * This static field is overwritten on every call and is read by textPainter for display
         * metrics.
         */
        @SuppressLint("StaticFieldLeak")
        private lateinit var uiContext: Context
        /**
         * The value is multiplied by scaledDensity in textPainter and recalculated per call.
         */
        private var texSize = 16f

        // Generating method
        private fun avatarImageGenerate(
            context: Context,
            height: Int,
            type: Int,
            text: String,
        ): BitmapDrawable {
            uiContext = context
            colorGenerator = ColorGenerator.MATERIAL!!
            // Calculate text size
            texSize = calTextSize(height)
            // Text to draw, with the unit appended
            val name = firstCharacter(text + "kg")

            // Generate text drawable
            val textPainter = textPainter()
            val painter = painter()
            painter.isAntiAlias = true
            // Generate background
            val rect = Rect(0, 0, height, height)

                // The rectangle fill colour is keyed on the first character of the text, so empty
                // text throws here.
                if (type == AvatarConstants.RECTANGLE) {
                    painter.color = colorGenerator.getColor(firstCharacter(text)[0])
                } else painter.color = Color.TRANSPARENT

            // The drawn label starts as the text plus "kg", for example "12,5kg".
            var n = name
            val bitmap = Bitmap.createBitmap(height, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            canvas.drawRect(rect, painter)

            // For rectangles the painter turns transparent, so the circle drawn later leaves the
            // fill visible.
            if (type == AvatarConstants.RECTANGLE) painter.color = Color.TRANSPARENT
            else {
                // A comma decimal separator becomes a point, so "12,5" parses as 12.5. Non-numeric
                // text throws NumberFormatException.
                val strValue: String = firstCharacter(text).replace(",", ".")

                // A value of exactly zero shows "Leeg" instead of "0kg".
                if (java.lang.Double.parseDouble(strValue) == 0.0) {
                    n = "Leeg"
                }

                getColorByValue(strValue, painter)

            }

            // Update text position
            val textRect = RectF(rect)
            // Sets text width
            textRect.right = textPainter.measureText(n, 0, 1)
            // Sets text height
            textRect.bottom = textPainter.descent() - textPainter.ascent()
            textRect.left += (rect.width() - textRect.right) / 7.125f
            textRect.top += (rect.height() - textRect.bottom) / 2.0f
            // Calculate x and y position of text
            val x = (canvas.width / 2).toFloat()
            // Shifting by half of descent plus ascent centres the glyphs vertically. With ascent
            // -30 and descent 8, y is height/2 + 11.
            val y = (canvas.height / 2).toFloat() - (textPainter.descent() + textPainter.ascent()) / 2

            // Draw the circle and the text
            val radius = height / 2f
            // The circle is inscribed in the square and drawn over the square fill.
            canvas.drawCircle(radius, radius, radius, painter)
            canvas.drawText(
                n, x, y, textPainter
            )
            return BitmapDrawable(uiContext.resources, bitmap)
        }

        /**
         * Bands are tested from high to low, so a shared boundary takes the first match: 15.5
         * gives #33FF00 and 10.5 gives #97FF5E. Values above 25.5 or below zero leave the painter
         * colour unchanged, which is transparent on this path.
         */
        private fun getColorByValue(strValue: String, painter: Paint) {

            if (strValue.toDouble() in 15.5..25.5) {
                painter.color = Color.parseColor("#33FF00")
            }else
             if (strValue.toDouble() in 10.5..15.5) {
                painter.color = Color.parseColor("#97FF5E")
            }else
            if (strValue.toDouble() in 8.5..10.5) {
                painter.color = Color.parseColor("#ffeb3b")
            }else
              if (strValue.toDouble() in 5.5..8.5) {
                painter.color = Color.parseColor("#ff9800")
            }else
              if (strValue.toDouble() in 3.5..5.5) {
                painter.color = Color.parseColor("#ff5722")
            }else
                  if (strValue.toDouble() in 0.01..3.5) {
                painter.color = Color.parseColor("#FF0000")
            } else
                if (strValue.toDouble() in 0.0..0.01) {
                    painter.color = Color.parseColor("#8F0000")
                }

        }


        // Prepare drawer
        private fun painter(): Paint {
            return Paint()
        }

        // Prepare text painter
        private fun textPainter(): TextPaint {
            val textPainter = TextPaint()
            textPainter.isAntiAlias = true
            textPainter.textAlign = Paint.Align.CENTER
            // For example, height 97 gives texSize 8, and with scaledDensity 2 the text is 16 px.
            textPainter.textSize = texSize * uiContext.resources.displayMetrics.scaledDensity
            textPainter.color = Color.WHITE
            return textPainter
        }

        // Returns the text unchanged
        private fun firstCharacter(text: String): String {
            return text
        }

        // Default avatar generating
        fun avatarImage(
            context: Context,
            height: Int,
            type: Int,
            name: String,
        ): BitmapDrawable {
            return avatarImageGenerate(context, height, type, name)
        }

        // Calculate text size
        private fun calTextSize (height: Int): Float {
            // For example, a height of 194 gives a text size of 16.
            return (height / 12.125).toFloat()
        }
    }

}
