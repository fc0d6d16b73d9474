/*
 * Paints a letter avatar bitmap: a filled square or circle in a colour chosen for the name's first
 * letter, with that letter centred in white.
 */
package nl.fentaro.syntess.coloravatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint

class AvatarGenerator {
    companion object {

        // The first letter of the name in white on its palette color, as a square or a circle.
        fun avatarImage(
            context: Context,
            size: Int,
            type: Int,
            name: String
        ): BitmapDrawable {
            // A blank name gives an empty letter, so the shape is drawn with no text on it.
            val letter = name.trim().take(1).uppercase()
            val painter = Paint()
            painter.isAntiAlias = true
            painter.color = ColorGenerator.MATERIAL!!.getColor(letter)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Any type other than RECTANGLE gives the circle.
            if (type == AvatarConstants.RECTANGLE) {
                canvas.drawRect(0f, 0f, size.toFloat(), size.toFloat(), painter)
            } else {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, painter)
            }
            val textPainter = TextPaint()
            textPainter.isAntiAlias = true
            textPainter.textAlign = Paint.Align.CENTER
            // The letter is half the avatar's size: 50 px on a 100 px bitmap.
            textPainter.textSize = size / 2f
            textPainter.color = Color.WHITE
            // ascent is negative, so this centres the middle of the glyph rather than its
            // baseline. If ascent were -46 and descent 12 at size 100, y would be 50 + 17 = 67.
            val y = size / 2f - (textPainter.descent() + textPainter.ascent()) / 2
            canvas.drawText(letter, size / 2f, y, textPainter)
            return BitmapDrawable(context.resources, bitmap)
        }
    }
}
