/*
 * Checks that item ids pack a pair into one int and back, with (3, 7) as 307. It also checks that
 * a ColorHolder's accent colour follows its text colour when only the text colour is set.
 */
package ca.zalrivia.kau.kpref.activity

import ca.zalrivia.kau.kpref.activity.items.ItemIdKt
import org.junit.Assert.assertEquals
import org.junit.Test

class KPrefContractsTest {

    @Test
    fun itemIdsPackAndColorHolderAccentFollowsText() {
        assertEquals(307, ItemIdKt.encode(3 to 7))
        assertEquals(3 to 7, ItemIdKt.decode(307))
        val holder = ColorHolder()
        holder.textColor = { 5 }
        assertEquals(5, holder.accentColor.invoke())
        assertEquals(5, holder.textColor.invoke())
    }
}
