/*
 * Tests the translators' shared contract. translate reads input from index, writes any result to
 * out and returns how much input it used, with 0 meaning nothing matched. run gathers that count
 * and the written text.
 */
package translate

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.StringWriter
import java.io.Writer

class TranslatorsTest {

    private fun run(translator: Translator, input: String, index: Int = 0): Pair<Int, String> {
        val out = StringWriter()
        return translator.translate(input, index, out) to out.toString()
    }

    @Test
    fun escapersAndUnescapers() {
        assertEquals(4 to "A", run(OctalUnescaper(), "\\101"))
        // A third digit follows only a lead of 0-3.
        assertEquals(3 to "'", run(OctalUnescaper(), "\\477"))
        assertEquals(0 to "", run(OctalUnescaper(), "\\x"))

        // Extra u characters and a plus sign after the backslash are passed over, so all eight
        // characters are consumed.
        assertEquals(8 to "A", run(UnicodeUnescaper(), "\\uu+0041"))
        assertThrows(IllegalArgumentException::class.java) { run(UnicodeUnescaper(), "\\u00") }
        assertThrows(IllegalArgumentException::class.java) { run(UnicodeUnescaper(), "\\u00zz") }

        val above7f = object : UnicodeEscaper(0x80, Int.MAX_VALUE, true) {
            override fun toUtf16Escape(codepoint: Int) = "[$codepoint]"
        }
        assertEquals(1 to "\\u00E9", run(above7f, "é"))
        assertEquals(0 to "", run(above7f, "e"))
        assertEquals(1 to "[128512]", run(above7f, "\uD83D\uDE00"))

        assertEquals(1 to "", run(SurrogateRangeMatcher(), "\uD800"))
        assertEquals(0 to "", run(SurrogateRangeMatcher(), "a"))
    }

    @Test
    fun wholeInputTranslatorStartsOnlyAtZero() {
        val upper = object : WholeInputTranslator() {
            override fun translateInput(input: CharSequence, out: Writer) = out.write(input.toString().uppercase())
        }
        // Counts code points, not chars: two letters and one pair give 3.
        assertEquals(3 to "AB\uD83D\uDE00", run(upper, "ab\uD83D\uDE00"))
        assertThrows(IllegalArgumentException::class.java) { run(upper, "ab", 1) }
    }
}
