/*
 * Checks three avatar bitmap generators by reading single pixels. The letter avatar fills with a
 * palette color chosen from the first character. The kilo avatar colors its circle from a weight
 * written with a comma as the decimal mark. The number avatar draws the Prefs header color, with
 * less alpha below a full bottle.
 */
package nl.fentaro.syntess.coloravatar

import android.graphics.Color
import ca.zalrivia.kau.utils.withAlpha
import nl.fentaro.syntess.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AvatarGeneratorsTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Pixel (1, 1) lies outside a circle drawn over the whole bitmap, so it is transparent for
     * circles and filled for rectangles.
     */
    private fun corner(drawable: android.graphics.drawable.BitmapDrawable) = drawable.bitmap.getPixel(1, 1)

    @Test
    fun letterAvatarTakesThePaletteColorOfTheFirstLetter() {
        // 'A' hashes to 65, index 29 of the 36 MATERIAL colors.
        assertEquals(-16740096, ColorGenerator.MATERIAL!!.getColor('A'))
        val square = AvatarGenerator.avatarImage(context, 100, AvatarConstants.RECTANGLE, "anna")
        assertEquals(-16740096, corner(square))
        assertEquals(100, square.bitmap.width)
        val circle = AvatarGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, "anna")
        assertEquals(Color.TRANSPARENT, corner(circle))
        // (50, 10) lies inside the circle near its top, so it shows the fill.
        assertEquals(-16740096, circle.bitmap.getPixel(50, 10))
    }

    @Test
    fun kiloAvatarColorsTheCircleByWeight() {
        // Pixel (50, 5) sits near the top edge; weights are parsed with a comma as decimal mark,
        // and text that is not a number throws NumberFormatException.
        fun fill(text: String) = AvatarKiloGenerator.avatarImage(context, 100, AvatarConstants.CIRCLE, text).bitmap.getPixel(50, 5)
        assertEquals(Color.parseColor("#33FF00"), fill("15,5"))
        assertEquals(Color.parseColor("#97FF5E"), fill("12,5"))
        assertEquals(Color.parseColor("#FF0000"), fill("2"))
        assertEquals(Color.parseColor("#8F0000"), fill("0"))
        assertEquals(Color.TRANSPARENT, fill("30"))
        assertThrows(NumberFormatException::class.java) { fill("leeg") }
        // A rectangle does not use the weight and gives the same palette color as the letter
        // avatar for 'A'.
        val square = AvatarKiloGenerator.avatarImage(context, 100, AvatarConstants.RECTANGLE, "A")
        assertEquals(-16740096, corner(square))
    }

    @Test
    fun numberAvatarFadesTheHeaderColorBelowAFullBottle() {
        // Prefs must be initialized before headerColor is read or the number avatar is drawn.
        Prefs.initialize(context, "nl.fentaro.syntess.prefs")
        fun fill(text: String) = AvatarNumberGenerator.avatarImage(context, 100, 1, text).bitmap.getPixel(50, 5)
        assertEquals(Prefs.headerColor, fill("20"))
        // At 7,5 the header color is drawn with alpha 150, and at 30 nothing is drawn at that
        // pixel.
        assertEquals(Prefs.headerColor.withAlpha(150), fill("7,5"))
        assertEquals(Color.TRANSPARENT, fill("30"))
    }
}
