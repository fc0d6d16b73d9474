/*
 * Checks that map over an iterator's sequence runs only on consumption, once per element in order,
 * and that a second pass throws because such a sequence iterates once.
 */
package sequences

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LazySequenceTest {

    @Test
    fun mapsLazilyAndIteratesOnce() {
        val seen = mutableListOf<Int>()
        val sequence = listOf(1, 2, 3).iterator().asSequence().map { seen += it; it * 10 }
        assertEquals(emptyList<Int>(), seen)
        assertEquals(listOf(10, 20, 30), sequence.toList())
        assertEquals(listOf(1, 2, 3), seen)
        assertThrows(IllegalStateException::class.java) { sequence.toList() }
    }
}
