/*
 * Loads a small font subclass through BaseFont's setters and checks what they derive. It expects
 * the metrics scaled to 1000 units per em, the weight rounded, the family name copied into the
 * details, and one space glyph reached both by code and by id.
 */
package font.model

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import w7.Glyph

class BaseFontTest {

    private class TestFont : BaseFont() {
        init {
            details = FontDetails()
        }

        override fun getType() = 0

        fun load() {
            metrics.setUnitsPerEm(2048)
            setAscent(1638)
            setFontBBox(intArrayOf(-100, -400, 2000, 1800))
            setStyle("Bold")
            setFamilyName("Arial")
            setWeight(651)
            setBold(true)
            glyphsByCode[32] = Glyph(3)
            registerSpaceGlyph()
        }
    }

    @Test
    fun loadingAFontScalesMetricsAndFillsDetails() {
        val font = TestFont()
        font.load()
        // 1638 × 1000 / 2048 = 799.8, cut down to 799, using the units per em set before the
        // ascent.
        assertEquals(799, font.metrics.ascent)
        // The bounding box is stored unscaled.
        assertArrayEquals(intArrayOf(-100, -400, 2000, 1800), font.metrics.fontBBox)
        assertEquals("Arial", font.details.familyName)
        assertEquals("Arial", font.toString())
        assertEquals("Arial", font.details.styleNames[0][3])
        // The 651 set above is rounded to the nearest hundred.
        assertEquals(700, font.details.weight)
        assertTrue(font.details.isBold)
        assertSame(font.getGlyphByCode(32), font.getGlyphById(3))
        assertEquals("Arial", BaseFont.stripStyleSuffix("Arial,BoldItalic"))
        // Only a style suffix is stripped: ",BoldItalic" goes, while ",Black" stays.
        assertEquals("Arial,Black", BaseFont.stripStyleSuffix("Arial,Black"))
    }
}
