/*
 * Checks that reversed bounds give a range equal to EMPTY with hash code -1, that both bounds are
 * inside, and the a..b text form.
 */
package ranges

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntRangeTest {

    @Test
    fun emptyRangesAreEqualAndBoundsAreInclusive() {
        assertEquals(IntRange.EMPTY, IntRange(5, 2))
        assertEquals(-1, IntRange(5, 2).hashCode())
        assertEquals(IntRange(1, 3), IntRange(1, 3))
        assertTrue(2 in IntRange(1, 3) && 3 in IntRange(1, 3))
        assertFalse(4 in IntRange(1, 3))
        assertEquals("1..3", IntRange(1, 3).toString())
    }
}
